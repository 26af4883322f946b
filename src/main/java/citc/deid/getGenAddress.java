/*
 * Cuts an address string down to the prefix that ends at a chosen administrative or street unit,
 * as a Hive function. The single evaluate method reads the address from input[0] and a level code
 * from input[1], then loops. Each pass takes the branch for the first of the digits 1 to 9 tested
 * that appears in the code, looks for that level's marker characters, and returns the text up to
 * and including the marker found. A miss rewrites the code to the next lower digit and repeats, so
 * level 9 can step down through every level to 1, and level 1 returns on every path.
 */
package citc.deid;

import java.io.IOException;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javaLogging.MyLogger;
import javaLogging.UseLogger;

import org.apache.hadoop.hive.ql.exec.UDF;

public class getGenAddress extends UDF{

    /**
     * input must hold at least two elements, the address and a level code such as "9". Both are
     * read outside any try, so a shorter array throws instead of returning null. A null code with
     * a non-null address throws at the first contains call.
     */
    public String evaluate(String[] input) {

        UseLogger logger = new UseLogger();
        try {
            // Logging is set up again on every call, and an IOException from setup ends the call
            // with a RuntimeException rather than a null result.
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

        // Java UDF hive will always take first parameter column name
        String data = input[0];
        String address_target = input[1];

        if(data == null){
            return result;
        }

        // done is set only just before a return; a pass that finds nothing changes address_target and
        // goes round again.
        int done = 0;

        // each level falls back to the next coarser one when nothing is found
        do {
            // Digits are tested from 1 upward, so a code holding several digits, such as "19",
            // lands in this branch. Level 1 never falls back: it returns the prefix ending at the
            // first 市 or 縣, or null.
            if(address_target.contains("1")) {

                String result1 = null;

                // if input is null, return null
                if (input == null) {
                    return null;
                }

                // The whole pattern is optional and its first element needs a non-digit, so
                // matches() holds for an empty string or for text that starts with a non-digit and
                // has no line break after it. The listed names sit in an optional trailing group
                // and do not narrow the match.
                Pattern regx = Pattern.compile("(?<city>\\D+?.*(=|[臺台]北市|新北市|桃園市|[臺台]中市|[臺台]南市|高雄市])?)?");

                Matcher match = regx.matcher(data);

                // Text with neither 市 nor 縣 that also fails the pattern, e.g. "123", returns null
                // here.
                if (data == null || (!data.contains("市") && !data.contains("縣") && !match.matches()) ){
                    done = 1;
                    return result1;
                }

                try{
                    // The first of 市 and 縣 wins, so "A縣B市" gives "A縣". With the first 市 at
                    // index 2, substring(0, 3) keeps three characters.
                    if (data.contains("市") && !(data.contains("縣") && data.indexOf("縣") < data.indexOf("市"))) {
                        int end_point = data.indexOf("市");
                        result1 = data.substring(0,end_point+1);
                    }
                    else if (data.contains("縣")) {
                        int end_point = data.indexOf("縣");
                        result1 = data.substring(0,end_point+1);
                    }
                    else if (match.matches()) {
                        if (data.contains("市")) {
                            int end_point = data.indexOf("市");
                            result1 = data.substring(0,end_point+1);
                        }
                    }
                }
                catch(Exception e){
                    return result;
                }

                // Text that passed the check above without 市 or 縣, e.g. "abc", still arrives here
                // with result1 null and returns null.
                done=1;
                return result1;

            }
            else if (address_target.contains("2")) {

                String result2 = null;

                // if input is null, return null
                if (input == null) {
                    return null;
                }
                
                // Both patterns have the same shape as the level-1 pattern and accept the same
                // inputs. Text starting with a digit therefore fails every branch below and falls
                // back to level 1.
                Pattern regx1 = Pattern.compile("(?<city>\\D+?.*(=|竹北市|苗栗市|頭份市|彰化市|員林市|南投市|斗六市|太保市|朴子市|屏東市|宜蘭市|花蓮市|[臺台]東市|馬公市)?)?");
                Pattern regx2 = Pattern.compile("(?<region>\\D+?.*(=[區|鎮|鄉])?)?");

                Matcher match1 = regx1.matcher(data);
                Matcher match2 = regx2.matcher(data);

                if (data != null){

                    try {
                        // Markers are tried in the order 鄉, 鎮, 區, 市, regardless of where they sit.
                        // For example, "甲區乙鎮" gives "甲區乙鎮" because 鎮 is tested before 區, while
                        // "新竹縣竹北市中正里" has only 市 and gives "新竹縣竹北市".
                        if (match1.matches() && data.contains("鄉")) {
                            int end_point = data.indexOf("鄉");
                            result2 = data.substring(0, end_point + 1);
                        } else if (match2.matches() && data.contains("鎮")) {
                            int end_point = data.indexOf("鎮");
                            result2 = data.substring(0, end_point + 1);
                        } else if (match2.matches() && data.contains("區")) {
                            int end_point = data.indexOf("區");
                            result2 = data.substring(0, end_point + 1);
                        } else if (match1.matches() && data.contains("市")) {
                            int end_point = data.indexOf("市");
                            result2 = data.substring(0, end_point + 1);
                          }
                    }
                    catch(Exception e){
                        return result;
                    }
                }

                if (result2 != null) {
                    done = 1;
                    return result2;
                }
                else {
                    address_target = "1";
                }
            }

            else if (address_target.contains("3")) {

                String result3 = null;

                // if input is null, return null
                if (input == null) {
                    return null;
                }

                Pattern regx3 = Pattern.compile("(?<region>\\D+?.*(=[村|里])?)?");
                Matcher match3 = regx3.matcher(data);

                if (data != null) {

                    try {
                        // 村 is tried before 里, and only the first occurrence of the chosen
                        // character counts.
                        if (match3.matches() && data.contains("村")) {
                            int end_point = data.indexOf("村");
                            result3 = data.substring(0, end_point + 1);
                        } else if (match3.matches() && data.contains("里")) {
                            int end_point = data.indexOf("里");
                            result3 = data.substring(0, end_point + 1);
                        }
                    }
                    catch(Exception e){
                        e.printStackTrace();
                        return result;
                    }
                }

                if (result3 != null) {
                    done = 1;
                    return result3;
                }
                else {
                    address_target = "2" ;
                }

            }

            else if (address_target.contains("4")) {
                String result4 = null;

                // if input is null, return null
                if (input == null) {
                    return null;
                }

                // Same permissive shape as the other patterns, so the branches below depend almost
                // only on which marker characters the text contains.
                Pattern regx4 = Pattern.compile("(?<region>\\D+?.*(=|大道|路|街])?)?");
                Matcher match4 = regx4.matcher(data);

                if (data != null) {

                    try {
                        // 街 is tried before 路, and 路 before 大道. 大道 is two characters long, so its
                        // end is the index plus 2: in "中山大道5號", 大道 is at index 2, which gives
                        // substring(0, 4), "中山大道".
                        if (match4.matches() && data.contains("街")) {
                            int end_point = data.indexOf("街");
                            result4 = data.substring(0, end_point + 1);
                        } else if (match4.matches() && data.contains("路")) {
                            int end_point = data.indexOf("路");
                            result4 = data.substring(0, end_point + 1);
                        } else if (match4.matches() && data.contains("大道")) {
                            int end_point = data.indexOf("大道");
                            result4 = data.substring(0, end_point + 2);
                        }
                    }
                    catch(Exception e){
                        e.printStackTrace();
                        return result;
                    }
                }

                if (result4 != null) {
                    done = 1;
                    return result4;
                }
                else {
                    address_target = "3";
                }

            }
            else if (address_target.contains("5")) {
                String result5 = null;

                // if input is null, return null
                if (input == null) {
                    return null;
                }

                try{
                    // Levels 5 to 9 use no pattern and only search for one character. For example,
                    // "民生東路三段10號" has 段 at index 5 and gives "民生東路三段".
                    if (data != null && data.contains("段")) {
                        int end_point = data.indexOf("段");
                        result5 = data.substring(0,end_point+1);
                    }

                }
                catch(Exception e){
                    e.printStackTrace();
                    return result;
                }

                if (result5 != null) {
                    done = 1;
                    return result5;
                }
                else {
                    address_target = "4";
                }

            }
            else if (address_target.contains("6")) {
                String result6 = null;

                // if input is null, return null
                if (input == null) {
                    return null;
                }

                try{
                    if (data != null && data.contains("巷")) {
                        int end_point = data.indexOf("巷");
                        result6 = data.substring(0,end_point+1);
                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                    return result;
                }

                if (result6 != null) {
                    done = 1;
                    return result6;
                }
                else {
                    address_target = "5";
                }

            }
            else if (address_target.contains("7")) {
                String result7 = null;

                // if input is null, return null
                if (input == null) {
                    return null;
                }

                try{
                    if (data != null && data.contains("弄")) {
                        int end_point = data.indexOf("弄");
                        result7 = data.substring(0, end_point + 1);
                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                    return result;
                }

                if (result7 != null) {
                    done = 1;
                    return result7;
                }
                else {
                    address_target = "6";
                }

            }

            else if (address_target.contains("8")) {
                String result8 = null;
                // if input is null, return null
                if (input == null) {
                    return null;
                }

                try{
                    if (data != null && data.contains("衖")) {
                        int end_point = data.indexOf("衖");
                        result8 = data.substring(0,end_point+1);
                    }

                }
                catch(Exception e){
                    e.printStackTrace();
                    return result;
                }

                if (result8 != null) {
                    done = 1;
                    return result8;
                }
                else {
                    address_target = "7";
                }

            }
            else if (address_target.contains("9")) {
                String result9 = null;

                // if input is null, return null
                if (input == null) {
                    return null;
                }

                try{
                    // For example, "中山路1號2樓" gives "中山路1號". Without a 號, "中山路" steps down through
                    // levels 8, 7, 6 and 5 to level 4, which cuts at 路 and returns "中山路".
                    if (data != null && data.contains("號")) {
                        int end_point = data.indexOf("號");
                        result9 = data.substring(0,end_point+1);
                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                    return result;
                }

                if (result9 != null) {
                    done = 1;
                    return result9;
                }
                else {
                    address_target = "8";
                }

            }
            else {
                // A level with none of the digits 1 to 9 gives null.
                return result;
            }

        }while (done<1);

        return result;
    }
}
