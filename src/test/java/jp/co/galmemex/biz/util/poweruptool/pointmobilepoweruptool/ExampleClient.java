package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.ExternalServiceStub;

import org.json.JSONArray;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part: binds MainService as Android does, handshakes through the stub's binder, calls functions
 * by name and plays the device's broadcasts. Run it with the calls on the command line:
 * mvn -q test -Dtest=ExampleClient -Dcalls="setDelimiter \";\"; getDelimiter"
 * The tests use it as a rule.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleClient extends ExternalResource {

    /** Every event the service posted, as its name, a space and its data. */
    public final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    private final Binder mEventReceiver = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            String event = data.readString() + " " + data.readString();
            System.out.println("event: " + event);
            events.add(event);
            return true;
        }
    };
    private ServiceController<MainService> mController;
    private IBinder mStub;

    @Override
    public void before() throws RemoteException {
        ShadowLog.stream = System.out;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainService.class);
        mController = Robolectric.buildService(MainService.class, intent).create();
        mStub = mController.get().onBind(intent);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeStrongBinder(mEventReceiver);
        mStub.transact(ExternalServiceStub.HANDSHAKE, data, reply, 0);
        System.out.println("service: " + reply.readString());
    }

    @Override
    public void after() {
        mController.unbind();
    }

    /** Calls a function with its arguments as a JSON array: the result as JSON, or "error: " and the message. */
    public String call(String name, String args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeString(name);
        data.writeString(args);
        mStub.transact(ExternalServiceStub.INVOKE, data, reply, 0);
        String result = (reply.readInt() == 0 ? "" : "error: ") + reply.readString();
        System.out.println(name + " " + args + " -> " + result);
        return result;
    }

    /** Starts a call off the main thread, for a call that waits. */
    public CompletableFuture<String> start(String name, String args) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return call(name, args);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Moves the main looper and its clock on in small steps until the call has ended or the time is up. */
    public boolean await(CompletableFuture<String> call, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; !call.isDone() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        return call.isDone();
    }

    /** The scanner decoded a barcode of a ScanManager symbology type. */
    public void scan(int type, byte[] value) {
        send(new Intent("device.scanner.EVENT")
                .putExtra("EXTRA_EVENT_DECODE_RESULT", true)
                .putExtra("EXTRA_EVENT_DECODE_VALUE", value)
                .putExtra("EXTRA_EVENT_DECODE_LENGTH", value.length)
                .putExtra("EXTRA_EVENT_SYMBOL_TYPE", type)
                .putExtra("EXTRA_EVENT_SYMBOL_NAME", "TYPE" + type));
    }

    /** Power was connected or disconnected. */
    public void power(boolean connected) {
        send(new Intent(connected ? Intent.ACTION_POWER_CONNECTED : Intent.ACTION_POWER_DISCONNECTED));
    }

    private void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the calls of -Dcalls, one line each, split by a ";" outside quotes: "name arg …", "scan type text" or "power connected". */
    @Test
    public void run() throws Exception {
        before();
        List<CompletableFuture<String>> calls = new ArrayList<>();
        try {
            for (String line : System.getProperty("calls", "").split(";(?=([^\"]*\"[^\"]*\")*[^\"]*$)")) {
                String[] words = line.trim().split("\\s+", 2);
                if (words[0].isEmpty()) {
                    continue;
                }
                String rest = words.length > 1 ? words[1] : "";
                if (words[0].equals("scan")) {
                    String[] scan = rest.split("\\s+", 2);
                    scan(Integer.parseInt(scan[0]), scan[1].getBytes(StandardCharsets.UTF_8));
                    Thread.sleep(200); // as a person would, so that the service has handled it
                } else if (words[0].equals("power")) {
                    power(rest.equals("connected"));
                    Thread.sleep(200);
                } else {
                    JSONArray args = new JSONArray();
                    for (JSONTokener values = new JSONTokener(rest.trim()); values.more(); ) {
                        args.put(values.nextValue());
                    }
                    CompletableFuture<String> call = start(words[0], args.toString());
                    calls.add(call);
                    await(call, 300);
                }
            }
            for (CompletableFuture<String> call : calls) {
                await(call, 60_000);
            }
        } finally {
            after();
        }
    }
}
