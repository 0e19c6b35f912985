/*
 * Exercises the scan functions through ExampleClient: barcodes are played in as scanner
 * broadcasts, answers come back either as call results or as events in client.events, and
 * ScanManager is read and written directly to set a starting state and to see what the functions
 * wrote. Single, continuous and collection scans are covered, along with collection mode,
 * delimiter, output mode, charset, timeouts and options the device leaves unsupported. Calls that
 * wait are started with client.start and driven with client.await, which moves the main looper on.
 */
package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import device.sdk.ScanManager;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanFunctionsTest {

    /** ScanManager's symbology types of CODE128 and of UPCE's second type. */
    private static final int CODE128 = 13;
    private static final int UPCE_SECOND = 58;

    @Rule
    public final ExampleClient client = new ExampleClient();

    /**
     * Read to check what the functions wrote, and written to set a starting value that a test
     * later expects to see restored.
     */
    private final ScanManager mDevice = ScanManager.getInstance();

    /**
     * ASCII bytes are enough for the digit and letter texts used in these tests.
     */
    private void scan(String text) {
        client.scan(CODE128, text.getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Null when nothing arrived within two seconds, so a following contains or startsWith call
     * throws and fails the test.
     */
    private String nextEvent() throws InterruptedException {
        return client.events.poll(2, TimeUnit.SECONDS);
    }

    /** Waits for the worker thread that ends a run, at most a second. */
    private void awaitTriggerMode(int mode) throws InterruptedException {
        // Polls up to 100 times, 10 ms apart, then asserts, so a mode still wrong after about a
        // second fails showing both values.
        for (int i = 0; i < 100 && mDevice.aDecodeGetTriggerMode() != mode; i++) {
            Thread.sleep(10);
        }
        assertEquals(mode, mDevice.aDecodeGetTriggerMode());
    }

    @Test
    public void startScanBarcodeAnswersTheScannedCode() throws Exception {
        // Started off the main thread because the call waits for a read, for up to 5000 ms.
        CompletableFuture<String> call = client.start("startScanBarcode", "[5000]");
        // Scans again each round until the call has ended, so the test does not depend on when the
        // call begins listening.
        do {
            scan("4901234567894");
        } while (!client.await(call, 100));
        // The answer is an array with one object; CODE128's ScanManager type 13 is answered as
        // type "11".
        assertEquals("[{\"type\":\"11\",\"data\":\"4901234567894\",\"rawdata\":\"NDkwMTIzNDU2Nzg5NA==\\n\"}]", call.get());
    }

    @Test
    public void startScanBarcodeAnswersEmptyOnTimeoutAndRestoresTheSuffix() throws Exception {
        // A terminator of 5 is set first, so the last assertion sees it put back to 5 and not to
        // some default.
        mDevice.aDecodeSetTerminator(5);
        CompletableFuture<String> call = client.start("startScanBarcode", "[300]");
        // No scan is sent, so the 300 ms timeout must end the call within 5000 ms with an empty
        // array.
        assertTrue(client.await(call, 5000));
        assertEquals("[]", call.get());
        assertEquals(5, mDevice.aDecodeGetTerminator());
    }

    @Test
    public void continuousScanSuppressesRepeatsWithinTheInterval() throws Exception {
        // With 5 as the argument, a read equal to the one just before is dropped: the second "111"
        // and the repeated "222" post nothing.
        client.call("startScanBarcodeContinuous", "[5]");
        scan("111");
        scan("111");
        scan("222");
        assertTrue(nextEvent().contains("\"data\":\"111\""));
        assertTrue(nextEvent().contains("\"data\":\"222\""));
        scan("222");
        // After this 600 ms pause the same "222" is posted again.
        Thread.sleep(600);
        scan("222");
        assertTrue(nextEvent().contains("\"data\":\"222\""));
        // Nothing more may arrive, which shows the dropped reads posted no event.
        assertNull(client.events.poll(200, TimeUnit.MILLISECONDS));

        // After the continuous scan stops, collection mode 0 still posts each read by itself.
        client.call("stopScanBarcode", "[]");
        client.call("setCollectionMode", "[0]");
        scan("333");
        assertTrue(nextEvent().contains("\"data\":\"333\""));
    }

    @Test
    public void collectionModeSetsTheTriggerModeAndCodeCount() throws Exception {
        client.call("setCollectionMode", "[1]");
        // Collection mode 1 is written to ScanManager as trigger mode 2.
        assertEquals(2, mDevice.aDecodeGetTriggerMode());
        client.call("setCollectionMode", "[2, 3]");
        // getCollectionMode answers an array of one object holding the method and codeCount.
        assertEquals("[{\"method\":2,\"codeCount\":3}]", client.call("getCollectionMode", "[]"));
        client.call("setCollectionMode", "[3]");
        // Given no count, mode 3 reads back codeCount 2, not the 3 set just before.
        assertEquals("[{\"method\":3,\"codeCount\":2}]", client.call("getCollectionMode", "[]"));
        // A count of 11 and a mode of 6 are both refused.
        assertEquals("error: 引数が不正です", client.call("setCollectionMode", "[2, 11]"));
        assertEquals("error: 引数が不正です", client.call("setCollectionMode", "[6]"));
    }

    @Test
    public void collectionModeReadsPostEachCode() throws Exception {
        client.call("setCollectionMode", "[0]");
        scan("111");
        // Mode 0 posts ReadBarcode followed by the read's JSON object.
        assertTrue(nextEvent().startsWith("ReadBarcode {\"type\":\"11\",\"data\":\"111\""));
        client.call("setCollectionMode", "[3]");
        client.call("setDelimiter", "[\",\"]");
        // With mode 3 and delimiter ",", the single read "A,B" is split into two entries,
        // ReadBarcodeCollection is posted with null data, and the entries are fetched by
        // getBarcodeCollection.
        scan("A,B");
        assertEquals("ReadBarcodeCollection null", nextEvent());
        assertEquals("[{\"data\":\"A\"},{\"data\":\"B\"}]", client.call("getBarcodeCollection", "[]"));
    }

    @Test
    public void collectionSplitsAMultiCodeReadByTheDelimiterAndCutsItToTheCount() throws Exception {
        client.call("setCollectionMode", "[0]");
        client.call("setDelimiter", "[\";\"]");
        // Arguments 3 and 2: the read "A;B;C" is cut to its first two entries, and the run ends by
        // itself.
        client.call("startScanBarcodeCollection", "[3, 2]");
        scan("A;B;C");
        assertEquals("ReadBarcodeCollection null", nextEvent());
        assertEquals("[{\"data\":\"A\"},{\"data\":\"B\"}]", client.call("getBarcodeCollection", "[]"));
        // The run ends off the calling thread, so trigger mode 0 is waited for rather than read at
        // once.
        awaitTriggerMode(0);
    }

    @Test
    public void collectionEndsWhenTheCountIsReached() throws Exception {
        // Method 1 and a count of 11 are refused for a collection run.
        assertEquals("error: 引数が不正です", client.call("startScanBarcodeCollection", "[1, 2]"));
        assertEquals("error: 引数が不正です", client.call("startScanBarcodeCollection", "[2, 11]"));
        client.call("setCollectionMode", "[0]");
        client.call("startScanBarcodeCollection", "[2, 2, 1000]");
        // Trigger mode stays 3 through the first of the two reads and returns to 0 once the second
        // has posted.
        assertEquals(3, mDevice.aDecodeGetTriggerMode());
        scan("111");
        assertTrue(nextEvent().startsWith("ReadBarcode"));
        assertEquals(3, mDevice.aDecodeGetTriggerMode());
        scan("222");
        assertTrue(nextEvent().startsWith("ReadBarcode"));
        awaitTriggerMode(0);
    }

    @Test
    public void collectionTimeoutIsClampedTo1To10Seconds() throws Exception {
        // Set first so the last assertion can show 5000 restored after the stops.
        mDevice.aDecodeSetTriggerTimeout(5000);
        // Pairs of the timeout given and the trigger timeout expected: 0 gives 7000, 500 is raised
        // to 1000 and 15000 is lowered to 10000.
        int[][] timeouts = {{0, 7000}, {500, 1000}, {15000, 10000}};
        for (int[] timeout : timeouts) {
            client.call("startScanBarcodeCollection", "[3, 2, " + timeout[0] + "]");
            assertEquals(timeout[1], mDevice.aDecodeGetTriggerTimeout());
            client.call("stopScanBarcode", "[]");
        }
        assertEquals(5000, mDevice.aDecodeGetTriggerTimeout());
    }

    @Test
    public void aCollectionTimeoutLeavesAScanStartedAfterItRunning() throws Exception {
        // A terminator of 5 is set first, so a timeout that restored it would show as 5.
        mDevice.aDecodeSetTerminator(5);
        client.call("startScanBarcodeCollection", "[2, 2, 1000]");
        client.call("stopScanBarcode", "[]");
        client.call("startScanBarcodeContinuous", "[0]");
        // Waits past the first run's 1000 ms timeout; terminator 0 then shows the continuous
        // scan's own setting was not put back to 5 by the earlier run.
        Thread.sleep(1500);
        assertEquals(0, mDevice.aDecodeGetTerminator());
        client.call("stopScanBarcode", "[]");
    }

    @Test
    public void outputModeIsWrittenInScanManagersNumbering() throws Exception {
        client.call("setOutputMode", "[0]");
        // Output mode 0 is written as result type 2 and mode 2 as 0, yet getOutputMode answers in
        // the function's own numbering; 4 is refused.
        assertEquals(2, mDevice.aDecodeGetResultType());
        assertEquals("0", client.call("getOutputMode", "[]"));
        client.call("setOutputMode", "[2]");
        assertEquals(0, mDevice.aDecodeGetResultType());
        assertEquals("error: 引数が不正です", client.call("setOutputMode", "[4]"));
    }

    @Test
    public void delimiterIsItsFirstCharacter() throws Exception {
        client.call("setDelimiter", "[\";\"]");
        // The delimiter is answered as the code of its first character: ";" gives 59. An empty
        // string is refused.
        assertEquals("59", client.call("getDelimiter", "[]"));
        assertEquals("error: 引数が不正です", client.call("setDelimiter", "[\"\"]"));
        // Puts the delimiter back to ",".
        client.call("setDelimiter", "[\",\"]");
    }

    @Test
    public void charsetDecidesHowScanDataDecodes() throws Exception {
        client.call("setCollectionMode", "[0]");
        client.call("setCharsetEncoding", "[\"shift-jis\"]");
        // "shift-jis" is accepted and answered in Java's canonical name Shift_JIS; EUC-JP is
        // refused.
        assertEquals("\"Shift_JIS\"", client.call("getCharsetEncoding", "[]"));
        // UPCE_SECOND is expected as type "3", and the Shift_JIS bytes must decode back to the
        // same text under the charset just set.
        client.scan(UPCE_SECOND, "日本".getBytes(Charset.forName("Shift_JIS")));
        assertTrue(nextEvent().startsWith("ReadBarcode {\"type\":\"3\",\"data\":\"日本\""));
        client.call("setCollectionMode", "[3]");
        client.call("setDelimiter", "[\",\"]");
        // Splitting by the delimiter works on the decoded text, so both multibyte entries survive.
        client.scan(CODE128, "日本,東京".getBytes(Charset.forName("Shift_JIS")));
        assertEquals("ReadBarcodeCollection null", nextEvent());
        assertEquals("[{\"data\":\"日本\"},{\"data\":\"東京\"}]", client.call("getBarcodeCollection", "[]"));
        assertEquals("error: 引数が不正です", client.call("setCharsetEncoding", "[\"EUC-JP\"]"));
        // Puts the charset back to utf8.
        client.call("setCharsetEncoding", "[\"utf8\"]");
    }

    @Test
    public void unsupportedOptionsAnswerAsTheLibraryDoes() throws Exception {
        // Range extension and out-of-spec answer true when set yet read back 0; security level 2
        // is accepted and 4 is not, and the level reads back 0.
        assertEquals("true", client.call("setRangeExtension", "[1, true]"));
        assertEquals("0", client.call("getRangeExtension", "[1]"));
        assertEquals("true", client.call("setScanOutOfSpec", "[1, true]"));
        assertEquals("0", client.call("getScanOutOfSpec", "[1]"));
        assertEquals("true", client.call("setSecurityLevel", "[2]"));
        assertEquals("false", client.call("setSecurityLevel", "[4]"));
        assertEquals("0", client.call("getSecurityLevel", "[]"));
    }
}
