/*
 * Checks the symbology functions through ExampleClient: enabling a barcode type writes
 * ScanManager's own type number, lengths read back as set, and only lengths within the range
 * ScanManager reports for the type are accepted. BAD_ARGUMENT holds the error text with the
 * "error: " prefix the client adds.
 */
package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool;

import static org.junit.Assert.assertEquals;

import device.sdk.ScanManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SymbologyFunctionsTest {

    /** The message as SymbologyFunctions writes it. */
    private static final String BAD_ARGUMENT = "error: \u5f15\u6570\u304c\u4e0d\u6b63\u3067\u3059";

    @Rule
    public final ExampleClient client = new ExampleClient();

    @Test
    public void barcodeIsEnabledOnItsScanManagerType() throws Exception {
        client.call("setBarcodeEnabled", "[11, false]");
        assertEquals("false", client.call("isBarcodeEnabled", "[11]"));
        // Function type 11 is written to ScanManager type 13, where disabled reads as 0.
        assertEquals(0, ScanManager.getInstance().aDecodeSymGetEnable(13));
        client.call("setBarcodeEnabled", "[11, true]");
        assertEquals("true", client.call("isBarcodeEnabled", "[11]"));
        // Type 6 is refused when enabling.
        assertEquals(BAD_ARGUMENT, client.call("setBarcodeEnabled", "[6, true]"));
    }

    @Test
    public void lengthsAreSetWithinTheSymbologysRange() throws Exception {
        client.call("setBarcodeMaxlength", "[11, 20]");
        assertEquals("20", client.call("getBarcodeMaxlength", "[11]"));
        client.call("setBarcodeMinlength", "[11, 4]");
        assertEquals("4", client.call("getBarcodeMinlength", "[11]"));
        // For type 6 the maximum length is answered as 0, not as an error.
        assertEquals("0", client.call("getBarcodeMaxlength", "[6]"));
    }

    @Test
    public void onlyLengthsWithinTheSymbologysRangeAreAccepted() throws Exception {
        // The bounds are read from ScanManager for type 13, so one above the maximum and one below
        // the minimum are refused and the maximum itself answers "null".
        int max = ScanManager.getInstance().aDecodeSymGetRangeMax(13);
        int min = ScanManager.getInstance().aDecodeSymGetRangeMin(13);
        assertEquals(BAD_ARGUMENT, client.call("setBarcodeMaxlength", "[11, " + (max + 1) + "]"));
        assertEquals(BAD_ARGUMENT, client.call("setBarcodeMinlength", "[11, " + (min - 1) + "]"));
        assertEquals("null", client.call("setBarcodeMaxlength", "[11, " + max + "]"));
    }
}
