package citc.deid;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    // the date forms that are read, each also with " HH:mm:ss" after it
    private static final String[] INPUT_TYPES = {"yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd"};

    /**
     * Reads dateStr strictly in one of INPUT_TYPES, the whole text and only real dates, and returns
     * it formatted with outputType as a SimpleDateFormat pattern: "yyyy-MM" keeps the year and
     * month. Throws on text that is no such date, on a null, and on a bad pattern.
     */
    public static String transFormat(String dateStr, String outputType) throws ParseException {

        SimpleDateFormat output = new SimpleDateFormat(outputType);

        for (String inputType : INPUT_TYPES) {
            for (String type : new String[] {inputType, inputType + " HH:mm:ss"}) {
                SimpleDateFormat input = new SimpleDateFormat(type);
                input.setLenient(false);
                ParsePosition position = new ParsePosition(0);
                Date date = input.parse(dateStr, position);
                if (date != null && position.getIndex() == dateStr.length()) {
                    return output.format(date);
                }
            }
        }

        throw new ParseException("Unparseable date: " + dateStr, 0);
    }
}
