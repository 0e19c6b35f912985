/*
 * Checks the user key and input mode functions through ExampleClient: a key mapping is set, read
 * back and reset, invalid keys and codes fail with the expected string resources, and input modes
 * read back as set. KeyManager is also driven directly to reach the ERR007 case.
 */
package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool;

import static org.junit.Assert.assertEquals;

import device.sdk.KeyManager;

import jp.co.galmemex.biz.util.poweruptool.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDefineKeyFunctionsTest {

    @Rule
    public final ExampleClient client = new ExampleClient();

    /**
     * Builds the expected failure text in the form ExampleClient answers it: "error: " followed by
     * the string resource.
     */
    private static String error(int id) {
        return "error: " + RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void userKeyIsSetReadBackAndRestored() throws Exception {
        // Key 131 is mapped to code 1011 and reads back; setting 0 makes it read back 131, its own
        // code, again.
        assertEquals("null", client.call("setUserDefineKey", "[131, 1011]"));
        assertEquals("1011", client.call("getUserDefineKey", "[131]"));
        client.call("setUserDefineKey", "[131, 0]");
        assertEquals("131", client.call("getUserDefineKey", "[131]"));
    }

    @Test
    public void userKeyErrors() throws Exception {
        // Keys 3 and 67 both lie outside KeyManager's table of 131 to 134, but they fail with
        // different resources, ERR001 and ERR006; a code of 99999 on a valid key gives ERR001, and
        // getUserDefineKey answers -1 for either key.
        assertEquals(error(R.string.ERR001), client.call("setUserDefineKey", "[3, 132]"));
        assertEquals(error(R.string.ERR001), client.call("setUserDefineKey", "[131, 99999]"));
        assertEquals(error(R.string.ERR006), client.call("setUserDefineKey", "[67, 132]"));
        assertEquals("-1", client.call("getUserDefineKey", "[3]"));
        assertEquals("-1", client.call("getUserDefineKey", "[67]"));
    }

    @Test
    public void inputModeIsSetAndReadBack() throws Exception {
        // Two different modes are written and read back, so the read cannot be a default.
        client.call("setInputMode", "[3]");
        assertEquals("3", client.call("getInputMode", "[]"));
        client.call("setInputMode", "[1]");
        assertEquals("1", client.call("getInputMode", "[]"));
    }

    @Test
    public void inputModeErrors() throws Exception {
        // Mode 5 is refused; with KeyManager's keypad mode set to 0 directly, getInputMode fails
        // with ERR007.
        assertEquals(error(R.string.ERR001), client.call("setInputMode", "[5]"));
        KeyManager.getInstance().setKeypadMode(0);
        assertEquals(error(R.string.ERR007), client.call("getInputMode", "[]"));
        // KeyManager.getInstance keeps one instance, so its initial keypad mode of 1 is put back
        // for any test that runs later.
        KeyManager.getInstance().setKeypadMode(1);
    }
}
