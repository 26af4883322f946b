/*
 * Reformats the date string in input[0] into the format named by input[1] through
 * DateUtils.transFormat, as a Hive function. Any exception from that call yields null.
 */
package citc.deid;

import org.apache.hadoop.hive.ql.exec.UDF;

public class getGenDate extends UDF {

    public String evaluate(String[] input) {

        // if input is null, return null
        if (input == null) {
            return null;
        }

        String dateStr = input[0];
        String outputType = input[1];

        String date = null;

        try{
            date = DateUtils.transFormat(dateStr,outputType);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return date;
    }
}
