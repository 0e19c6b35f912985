/*
 * Drives the notification functions through ExampleClient and compares their JSON answers: buzzer
 * and vibrator flags are kept per alert number, so setting one alert leaves the other unchanged,
 * an unaccepted alert number (9, 0) answers the argument error, and startLED answers false rather
 * than an error for an unaccepted colour or range.
 */
package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationFunctionsTest {

    @Rule
    public final ExampleClient client = new ExampleClient();

    @Test
    public void buzzerIsSetPerAlertAndKeepsTheOther() throws Exception {
        // A setter answers the JSON text "null".
        assertEquals("null", client.call("setNotificationBuzzer", "[2, false]"));
        assertEquals("null", client.call("setNotificationBuzzer", "[1, true]"));
        assertEquals("true", client.call("getNotificationBuzzer", "[1]"));
        assertEquals("false", client.call("getNotificationBuzzer", "[2]"));
        assertEquals("error: 引数が不正です", client.call("setNotificationBuzzer", "[9, true]"));

        // Each flag is now reversed, so neither earlier read can have been a default that merely
        // matched.
        client.call("setNotificationBuzzer", "[2, true]");
        client.call("setNotificationBuzzer", "[1, false]");
        assertEquals("false", client.call("getNotificationBuzzer", "[1]"));
        assertEquals("true", client.call("getNotificationBuzzer", "[2]"));
    }

    @Test
    public void vibratorIsSetPerAlertAndKeepsTheOther() throws Exception {
        client.call("setNotificationVibrator", "[2, true]");
        client.call("setNotificationVibrator", "[1, true]");
        client.call("setNotificationVibrator", "[2, false]");
        assertEquals("true", client.call("getNotificationVibrator", "[1]"));
        assertEquals("false", client.call("getNotificationVibrator", "[2]"));
        assertEquals("error: 引数が不正です", client.call("getNotificationVibrator", "[0]"));
    }

    @Test
    public void startLedAcceptsEveryDocumentedColourAndRangesOnly() throws Exception {
        // Colour 7 is accepted and 8 is not; with colour 1, a first time of 5001 and a count of 0
        // are each refused with false.
        assertEquals("true", client.call("startLED", "[7, 500, 500, 3]"));
        assertEquals("false", client.call("startLED", "[8, 500, 500, 3]"));
        assertEquals("false", client.call("startLED", "[1, 5001, 0, 1]"));
        assertEquals("false", client.call("startLED", "[1, 0, 0, 0]"));
    }
}
