/*
 * Checks the system functions through ExampleClient: the serial number is Android's Build.SERIAL,
 * power changes post BatteryStateChanged events spaced at least 1500 ms apart, and reboot,
 * shutdown and WLAN switching answer without an error.
 */
package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Build;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemFunctionsTest {

    @Rule
    public final ExampleClient client = new ExampleClient();

    @Test
    public void serialNumberIsTheDevicesOwn() throws Exception {
        // The answer is JSON, so the serial number is expected as a quoted string.
        assertEquals(JSONObject.quote(Build.SERIAL), client.call("getSerialNumber", "[]"));
    }

    @Test
    public void powerChangesPostBatteryStateChangedAtMostOncePer1500Ms() throws Exception {
        client.power(true);
        assertEquals("BatteryStateChanged {\"state\":\"Charging\"}", client.events.poll(1, TimeUnit.SECONDS));
        // A change within 1500 ms of the last posted one posts nothing.
        client.power(false);
        assertNull(client.events.poll(200, TimeUnit.MILLISECONDS));

        // Once 1500 ms have passed, the same disconnected state is posted as Discharging.
        Thread.sleep(1500);
        client.power(false);
        assertEquals("BatteryStateChanged {\"state\":\"Discharging\"}", client.events.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void rebootAndShutdownAreAccepted() throws Exception {
        // Only checks that both calls answer "null".
        assertEquals("null", client.call("systemReboot", "[]"));
        assertEquals("null", client.call("systemShutdown", "[]"));
    }

    @Test
    public void wlanIsSwitchedThroughTheDeviceSdk() throws Exception {
        // Both states must answer "null" rather than the ERR004 error.
        assertEquals("null", client.call("setEnabledWLAN", "[false]"));
        assertEquals("null", client.call("setEnabledWLAN", "[true]"));
    }
}
