/*
 * Checks through the ExampleClient rule that one function from each of eight sets answers without
 * an error after the handshake, that two broadcast receivers are registered while bound, and that
 * unbinding removes every receiver.
 */
package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    @Rule
    public final ExampleClient client = new ExampleClient();

    @Test
    public void handshakeRegistersEveryFunctionSetAndUnbindDisposesThem() throws Exception {
        // Pairs of function name and JSON argument array, one per set; an answer starting with
        // "error" fails the assertion and names the function.
        String[][] oneCallPerSet = {
                {"setEnabledWLAN", "[true]"}, {"getUserDefineKey", "[131]"}, {"isBarcodeEnabled", "[11]"},
                {"getSerialNumber", "[]"}, {"getNotificationBuzzer", "[1]"}, {"systemShutdown", "[]"},
                {"getTriggerKeyEnable", "[]"}, {"getCollectionMode", "[]"}};
        for (String[] call : oneCallPerSet) {
            assertFalse(call[0], client.call(call[0], call[1]).startsWith("error"));
        }
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());

        // Unbinds here, before the rule's own after(), so that the receivers can be checked once
        // the service is unbound.
        client.after();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }
}
