/*
 * Maps a number to the replacement value of the first interval that holds it, as a Hive function.
 * The value has quotes removed, is parsed as a float and is truncated toward zero. The three
 * parallel lists are parsed into floats and scanned in order with inclusive bounds. A value below
 * the first start or above the last end is clamped to that bound, and a value falling between
 * intervals comes back as its truncated self.
 */
package citc.deid;

import java.util.ArrayList;

import org.apache.hadoop.hive.ql.exec.Description;
import org.apache.hadoop.hive.ql.exec.UDF;

/**
 *
 * @returns the numeric value which has been generalized by interval
 */

@Description(name = "getGenNumInterval",
        value = "returns string which can be generalized by Interval")

public class getGenNumInterval extends UDF {

    /**
     * toValues sets how many entries are read, so valueStarts and valueEnds need at least that
     * many. The lists must not be empty, because element 0 is read afterwards. Parse errors in the
     * lists are not caught.
     */
    public String evaluate(String value, ArrayList<String> valueStarts, ArrayList<String> valueEnds, ArrayList<String> toValues) {


        if (valueStarts != null && valueEnds != null && toValues != null) {

        } else return null;


        // if input is null, return null
        if (value == null) {
            return null;
        }

        float value_numeric_float = 0;

       int flag = 0;

        try {
            value = value.replace("\"","");
            value_numeric_float = Float.parseFloat(value);
            // The value is truncated toward zero before any test, so "12.9" becomes 12.0 and
            // "-3.7" becomes -3.0.
            value_numeric_float = (long) value_numeric_float;

            if(flag == 1){
                return Float.toString(value_numeric_float);
            }
        }
        catch(NumberFormatException nfe){
            return null;
        }

        catch(Exception e){
            return null;
        }

        ArrayList<Float> valueStartsFloat = new ArrayList<Float>();
        ArrayList<Float> valueEndsFloat = new ArrayList<Float>();
        ArrayList<Float> toValuesFloat = new ArrayList<Float>();

        for(int i = 0; i < toValues.size(); i++){

            valueStartsFloat.add(Float.parseFloat(valueStarts.get(i)));
            valueEndsFloat.add(Float.parseFloat(valueEnds.get(i)));
            toValuesFloat.add(Float.parseFloat(toValues.get(i)));

        }

        String genValueString = null;

        for(int i = 0; i < toValues.size(); i++){
            // Example with starts [0, 10], ends [9, 19] and replacements [5, 15]: "12.5" truncates
            // to 12, fits the second interval and gives "15.0". The value 25 first gets "25.0"
            // here and is then clamped to "19.0", and -4 is clamped to "0.0".
            if(value_numeric_float >= valueStartsFloat.get(i) && value_numeric_float <= valueEndsFloat.get(i)){
                genValueString = Float.toString(toValuesFloat.get(i));
                break;
            }
            else{
                genValueString = Float.toString(value_numeric_float);
            }
        }

        if(value_numeric_float < valueStartsFloat.get(0)){
            genValueString = Float.toString(valueStartsFloat.get(0));
        }

        int lastIdx = valueStartsFloat.size() - 1;

        if(value_numeric_float > valueEndsFloat.get(lastIdx)){
            genValueString = Float.toString(valueEndsFloat.get(lastIdx));
        }

        return genValueString;
    }
}
