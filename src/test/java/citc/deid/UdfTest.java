/*
 * Runs each de-identification UDF on fixed inputs and checks the text it returns, with null
 * marking input the UDF rejects. Each test builds its own UDF and calls evaluate directly.
 */
package citc.deid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class UdfTest {

    private static final String ADDRESS = "台北市大安區和平東路二段134巷5號";

    /**
     * Wraps the values in a new ArrayList, the type the interval test passes for starts, ends and
     * outputs.
     */
    private static ArrayList<String> list(String... values) {
        return new ArrayList<String>(Arrays.asList(values));
    }

    /**
     * Fails if the calls take longer than ten seconds.
     */
    @Test(timeout = 10000)
    public void addressIsCutAtTheLevelsMarkerOrACoarserOne() {
        getGenAddress udf = new getGenAddress();
        assertEquals("台北市大安區", udf.evaluate(new String[] {ADDRESS, "2"}));
        assertEquals("台北市大安區和平東路二段134巷", udf.evaluate(new String[] {ADDRESS, "6"}));
        assertEquals("彰化縣和美鎮彰美路一段", udf.evaluate(new String[] {"彰化縣和美鎮彰美路一段", "6"}));
        // Null comes back when the text has no level-1 marker, and again at level "0".
        assertNull(udf.evaluate(new String[] {"和平東路二段", "1"}));
        assertEquals("彰化縣", udf.evaluate(new String[] {"彰化縣彰化市中山路二段", "1"}));
        assertNull(udf.evaluate(new String[] {ADDRESS, "0"}));
    }

    @Test
    public void dateIsWrittenInTheOutputFormat() {
        getGenDate udf = new getGenDate();
        assertEquals("2020-03", udf.evaluate(new String[] {"2020-03-15", "yyyy-MM"}));
        assertEquals("2020", udf.evaluate(new String[] {"20200315 08:30:00", "yyyy"}));
        // February 30 is not a real date, so strict parsing rejects it.
        assertNull(udf.evaluate(new String[] {"2020-02-30", "yyyy"}));
        assertNull(udf.evaluate(new String[] {"2020-03-15x", "yyyy"}));
        assertNull(udf.evaluate(new String[] {"2020/03/15", "bad pattern q"}));
    }

    @Test
    public void numberIsMappedToItsIntervalAndClamped() {
        getGenNumInterval udf = new getGenNumInterval();
        ArrayList<String> starts = list("0", "20");
        ArrayList<String> ends = list("19", "39");
        ArrayList<String> outputs = list("10", "30");
        // 19 lies in 0 to 19 and maps to 10; 20.9 lies in 20 to 39 and maps to 30.
        assertEquals("10.0", udf.evaluate("19", starts, ends, outputs));
        assertEquals("30.0", udf.evaluate("20.9", starts, ends, outputs));
        // Out-of-range values are clamped: -5 gives the first start, 0, and 45 gives the last end,
        // 39.
        assertEquals("0.0", udf.evaluate("-5", starts, ends, outputs));
        assertEquals("39.0", udf.evaluate("45", starts, ends, outputs));
    }

    @Test
    public void numberIsRoundedDownToItsLevel() {
        getGenNumLevel udf = new getGenNumLevel();
        assertEquals("20.0", udf.evaluate(new String[] {"27", "10"}));
        // Rounds down toward negative infinity, so -3 at level 10 gives -10, not 0.
        assertEquals("-10.0", udf.evaluate(new String[] {"-3", "10"}));
    }

    @Test
    public void numberIsBoundedByUpperAndLower() {
        getGenNumLevelUL udf = new getGenNumLevelUL();
        // 47 rounds down to 40, while the bounds 90 and 0 come back unchanged.
        assertEquals("40.0", udf.evaluate(new String[] {"47", "10", "90", "0"}));
        assertEquals("90.0", udf.evaluate(new String[] {"90", "10", "90", "0"}));
        assertEquals("0.0", udf.evaluate(new String[] {"0", "10", "90", "0"}));
    }

    @Test
    public void substringIsKeptOnEveryRow() {
        getGenString udf = new getGenString();
        // Repeats the call 300 times to check that every row gets the same result.
        for (int i = 0; i < 300; i++) {
            assertEquals("A123", udf.evaluate(new String[] {"A123456789", "0", "4"}));
        }
        // An end past the text's length gives null.
        assertNull(udf.evaluate(new String[] {"A123", "0", "5"}));
    }
}
