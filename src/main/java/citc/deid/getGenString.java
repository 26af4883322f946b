/*
 * Returns the substring of input[0] from index input[1] up to, but not including, index input[2],
 * as a Hive function. Any failure inside the try returns null, such as a missing element, a
 * non-numeric index or a range outside the string. A logging setup error throws instead.
 */
package citc.deid;

import java.io.IOException;
import java.util.logging.Level;

import javaLogging.MyLogger;
import javaLogging.UseLogger;

import org.apache.hadoop.hive.ql.exec.UDF;

public class getGenString extends UDF {

    public String evaluate(String[] input) {

        UseLogger logger = new UseLogger();
        try {
            MyLogger.setup(null, null);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException("Problems with creating the log files");
        }

        logger.setLevel(Level.SEVERE);

        String result = null;

        // if input is null, return null
        if (input == null) {
            return null;
        }

        try{
            // Java UDF hive will always take first parameter column name
            String column_name = input[0];
            String capture_range_begin = input[1];
            String capture_range_end = input[2];

            int capture_begin = Integer.parseInt(capture_range_begin);
            int capture_end = Integer.parseInt(capture_range_end);

            // For example, "A123456789" with 1 and 4 gives "123", and an end index past the string
            // length gives null through the catch below.
            result = column_name.substring(capture_begin, capture_end);

        }
        catch(Exception e){
            e.printStackTrace();
            return null;
        }

        return result;
    }
}
