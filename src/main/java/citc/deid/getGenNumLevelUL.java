/*
 * Clamps a number between an upper and a lower bound, then rounds it down to a multiple of a step,
 * as a Hive function. input holds the value, step, upper bound and lower bound. The upper bound is
 * checked before the lower bound is even parsed. A value at or above it returns the upper bound,
 * and a value at or below the lower bound returns the lower bound. Otherwise the floor-multiple
 * rule applies. A wrong array length returns the text "null", not a null reference.
 */
package citc.deid;

import org.apache.hadoop.hive.ql.exec.Description;
import org.apache.hadoop.hive.ql.exec.UDF;

/**
 *
 * @returns the numeric value which has been generalized by level
 */

@Description(name = "getGenNumLevelUL",
        value = "returns string which can be generalized by level")

public class getGenNumLevelUL extends UDF {

    public String evaluate(String[] input) {

        if(input == null || input.length != 4){
            return "null";
        }

        String value = input[0];
        String level = input[1];
        String upper = input[2];
        String lower = input[3];

        // if input is null, return null
        if (value == null) {
            return null;
        }

        String genValueString = "null";
        float value_numeric_float = 0;
        float upper_float = 0;
        float lower_float = 0;

        try {
            value = value.replace("\"","");
            value_numeric_float = Float.parseFloat(value);
        }
        catch(NumberFormatException nfe){
            // A non-numeric value is returned as given, with its quotes already removed.
            return value;
        }

        catch(Exception e){
            e.printStackTrace();
            throw new RuntimeException("Input value cannot convert to float.");
        }

        try {
            // A null upper fails in replace rather than in parseFloat, so it reaches the generic
            // catch and throws. A non-numeric upper returns the value text instead.
            upper = upper.replace("\"","");
            upper_float = Float.parseFloat(upper);
        }
        catch(NumberFormatException nfe){
            return value;
        }

        catch(Exception e){
            e.printStackTrace();
            throw new RuntimeException("Input upper cannot convert to float.");
        }

        // With upper 100 and value 150, this returns "100.0" even if lower is missing or invalid,
        // because lower is parsed only after this check.
        if(value_numeric_float >= upper_float){
            genValueString = Float.toString(upper_float);
            return genValueString;
        }

        try {
            lower = lower.replace("\"","");
            lower_float = Float.parseFloat(lower);
        }
        catch(NumberFormatException nfe){
            // A non-numeric lower gives the text "NULL", unlike the other parse failures.
            return "NULL";
        }

        catch(Exception e){
            e.printStackTrace();
            throw new RuntimeException("Input lower cannot convert to float.");
        }

        if(value_numeric_float <= lower_float){
            genValueString = Float.toString(lower_float);
            return genValueString;
        }


        try{
            Float level_float = Float.parseFloat(level);



            Float divide_ = value_numeric_float / level_float;
            float integer_ =  (float) Math.floor(divide_);
            // For example, value 57 with step 5 and bounds 0 and 100 gives floor(11.4) = 11 and
            // "55.0".
            genValueString = Float.toString(integer_ * level_float);


        }
        catch(Exception e){
            return null;
        }

        return genValueString;
    }
}
