/*
 * Rounds a number down to a multiple of a step size, as a Hive function. input[0] is the value,
 * with quotes stripped, and input[1] is the step. Any array length other than exactly two, or a
 * value or step that does not parse, gives null.
 */
package citc.deid;

import org.apache.hadoop.hive.ql.exec.Description;
import org.apache.hadoop.hive.ql.exec.UDF;

/**
 *
 * @returns the numeric value which has been generalized by level
 */

@Description(name = "getGenNumLevel",
        value = "returns string which can be generalized by level")

public class getGenNumLevel extends UDF {

    public String evaluate(String[] input) {

        if(input == null || input.length != 2){
            return null;
        }

        String value = input[0];
        String level = input[1];

        // if input is null, return null
        if (value == null) {
            return null;
        }

        String genValueString = null;
        float value_numeric_float = 0;

        try {
            value = value.replace("\"","");
            value_numeric_float = Float.parseFloat(value);
        }
        catch(NumberFormatException nfe){
            return null;
        }

        catch(Exception e){
            return null;
        }

        try{
            Float level_float = Float.parseFloat(level);



            // Floor division followed by multiplication: value 37 with step 10 gives floor(3.7) =
            // 3 and "30.0", while -37 gives -4 and "-40.0". A step of 0 makes the product NaN,
            // which returns "NaN" rather than throwing.
            Float divide_ = value_numeric_float / level_float;
            float integer_ =  (float) Math.floor(divide_);
            genValueString = Float.toString(integer_ * level_float);


        }
        catch(Exception e){
            return null;
        }

        return genValueString;
    }
}
