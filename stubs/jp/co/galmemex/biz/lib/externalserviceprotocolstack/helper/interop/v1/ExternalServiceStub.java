/*
 * Replacement for the maker's protocol stack, which can't be had: the Binder that a service returns from
 * onBind. Its transactions, each Parcel written in this order:
 *   HANDSHAKE  client to stub: the client's own binder, for events. Reply: the service name.
 *   INVOKE     client to stub: a function name and its arguments as a JSON array. Reply: 0 and the result
 *              as JSON, or 1 and the message of the exception that the function threw.
 *   EVENT      stub to client, one way: the event's name and its data.
 */
package jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1;

import android.content.Context;
import android.os.Binder;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.OptionalInt;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.EventInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExternalServiceStub extends Binder {

    public static final int HANDSHAKE = IBinder.FIRST_CALL_TRANSACTION;
    public static final int INVOKE = IBinder.FIRST_CALL_TRANSACTION + 1;
    public static final int EVENT = IBinder.FIRST_CALL_TRANSACTION + 2;

    private final String mServiceName;
    private final OnHandshakingListener mListener;
    private final FunctionStore mFunctionStore = new FunctionStore();
    private final HandlerThread mWorkerThread = new HandlerThread("ExternalServiceStub");
    private volatile IBinder mClient;

    private ExternalServiceStub(Builder builder) {
        mServiceName = builder.mServiceName;
        mListener = builder.mListener;
        mWorkerThread.start();
    }

    public FunctionStore getFunctionStore() {
        return mFunctionStore;
    }

    public Looper getWorkerThreadLooper() {
        return mWorkerThread.getLooper();
    }

    public void postEvent(EventInfo event) {
        IBinder client = mClient;
        if (client == null) {
            return;
        }
        Parcel data = Parcel.obtain();
        try {
            data.writeString(event.name);
            data.writeString(event.data);
            client.transact(EVENT, data, null, FLAG_ONEWAY);
        } catch (RemoteException e) {
            Log.w(mServiceName, e);
        } finally {
            data.recycle();
        }
    }

    public void dispose() {
        mFunctionStore.dispose();
        mWorkerThread.quitSafely();
        mClient = null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case HANDSHAKE:
                mClient = data.readStrongBinder();
                reply.writeString(mServiceName);
                if (mListener != null) {
                    mListener.onHandshaking();
                }
                return true;
            case INVOKE:
                String name = data.readString();
                try {
                    String result = mFunctionStore.invoke(name, new JSONArray(data.readString()));
                    reply.writeInt(0);
                    reply.writeString(result);
                } catch (InvocationTargetException e) {
                    reply.writeInt(1);
                    reply.writeString(e.getCause().getMessage());
                } catch (Exception e) {
                    reply.writeInt(1);
                    reply.writeString(e.getMessage());
                }
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    public static class Builder {
        private String mServiceName;
        private OnHandshakingListener mListener;

        public Builder(Context context) {
        }

        public Builder setServiceName(String serviceName) {
            mServiceName = serviceName;
            return this;
        }

        public Builder setOnHandshakingListener(OnHandshakingListener listener) {
            mListener = listener;
            return this;
        }

        public ExternalServiceStub build() {
            return new ExternalServiceStub(this);
        }
    }

    /** The function sets a client may call, searched in the order they were added. */
    public static class FunctionStore {
        private final List<Object> mFunctions = new CopyOnWriteArrayList<>();

        public FunctionStore add(Object functions) {
            mFunctions.add(functions);
            return this;
        }

        String invoke(String name, JSONArray args) throws Exception {
            for (Object functions : mFunctions) {
                for (Method method : functions.getClass().getMethods()) {
                    if (method.getName().equals(name) && method.isAnnotationPresent(Invocable.class)) {
                        Object result = method.invoke(functions, arguments(method, args));
                        return (result instanceof String) ? JSONObject.quote((String) result) : String.valueOf(result);
                    }
                }
            }
            throw new NoSuchMethodException("no function " + name);
        }

        private static Object[] arguments(Method method, JSONArray args) throws JSONException {
            Class<?>[] types = method.getParameterTypes();
            Annotation[][] annotations = method.getParameterAnnotations();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (i >= args.length()) {
                    values[i] = optionalInt(annotations[i]);
                } else if (types[i] == int.class) {
                    values[i] = args.getInt(i);
                } else if (types[i] == boolean.class) {
                    values[i] = args.getBoolean(i);
                } else {
                    values[i] = args.getString(i);
                }
            }
            return values;
        }

        private static int optionalInt(Annotation[] annotations) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof OptionalInt) {
                    return ((OptionalInt) annotation).value();
                }
            }
            throw new IllegalArgumentException("missing argument");
        }

        void dispose() {
            for (Object functions : mFunctions) {
                if (functions instanceof Disposable) {
                    ((Disposable) functions).dispose();
                }
            }
            mFunctions.clear();
        }
    }
}
