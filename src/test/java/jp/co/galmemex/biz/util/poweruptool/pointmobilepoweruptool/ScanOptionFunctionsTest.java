/*
 * Checks the scan option functions through ExampleClient: the trigger key flag reads back as set,
 * the aimer mode takes both values, and the area size depends on center mode. The two constants
 * hold the error texts a call answers, each prefixed with "error: ".
 */
package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanOptionFunctionsTest {

    /** The messages as ScanOptionFunctions writes them. */
    private static final String SET_FAILED = "error: \u8a2d\u5b9a\u306b\u5931\u6557\u3057\u307e\u3057\u305f";
    private static final String BAD_ARGUMENT = "error: \u5f15\u6570\u304c\u4e0d\u6b63\u3067\u3059";

    @Rule
    public final ExampleClient client = new ExampleClient();

    @Test
    public void triggerKeyIsSwitchedAndReadBack() throws Exception {
        // Each value is written and then read back, in both directions, so neither read can be a
        // default.
        client.call("setTriggerKeyEnable", "[false]");
        assertEquals("false", client.call("getTriggerKeyEnable", "[]"));
        client.call("setTriggerKeyEnable", "[true]");
        assertEquals("true", client.call("getTriggerKeyEnable", "[]"));
    }

    @Test
    public void aimerModeIsSet() throws Exception {
        // Only checks that both values are accepted with the answer "null"; the mode is never read
        // back.
        assertEquals("null", client.call("setAimerMode", "[true]"));
        assertEquals("null", client.call("setAimerMode", "[false]"));
    }

    @Test
    public void areaSizeIsSetOnlyInCenterMode() throws Exception {
        // With center mode off, getAreaSize answers -1 and setAreaSize fails with SET_FAILED; once
        // it is on, 11 is refused as BAD_ARGUMENT and 3 reads back.
        client.call("setCenterMode", "[false]");
        assertEquals("false", client.call("getCenterMode", "[]"));
        assertEquals("-1", client.call("getAreaSize", "[]"));
        assertEquals(SET_FAILED, client.call("setAreaSize", "[11]"));

        client.call("setCenterMode", "[true]");
        assertEquals("true", client.call("getCenterMode", "[]"));
        assertEquals(BAD_ARGUMENT, client.call("setAreaSize", "[11]"));
        client.call("setAreaSize", "[3]");
        assertEquals("3", client.call("getAreaSize", "[]"));
    }
}
