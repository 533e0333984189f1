/*
 * Provides a single Handler bound to the main looper that hands every message it receives to each
 * registered ResponseListener. The instance comes from a nested holder class. Callers register by
 * adding to the public listeners Vector directly. handleMessage counts the listeners, then either
 * dispatches to them or logs an error when there are none.
 */
package app.core.util.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Vector;

/**
 * Main-thread handler that forwards each message to its listeners.
 */
public class MessageDispatcher extends Handler {
    public static final String TAG = MessageDispatcher.class.getSimpleName();
    public Vector<ResponseListener> listeners = new Vector<>();

    public MessageDispatcher ( ) {
        super(Looper.getMainLooper());
        Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 90));
    }

    public static MessageDispatcher getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        /**
         * The JVM initializes this field once, when SingletonHolder is first accessed, so every
         * caller shares this handler and its listener list.
         */
        public static final MessageDispatcher INSTANCE = new MessageDispatcher();

        public static MessageDispatcher getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        final int listenerCount = listenerCount();
        if (listenerCount > 0) dispatchToListeners(msg);
        else {
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 254));
        }
    }

    public final void dispatchToListeners(Message msg) {
        // Listeners are called from the last one to the first one
        Object subscriptions[] = listeners.toArray();

        // The loop walks an array copy of the list, so a listener that adds or removes listeners
        // during onMessage doesn't change this pass.
        for (int i = subscriptions.length - 1; i >= 0; i--) {
            ResponseListener responseListener = (ResponseListener) subscriptions[i];
            responseListener.onMessage(msg);
        }
    }


    public synchronized int listenerCount() {
        return listeners.size();
    }

    public interface ResponseListener {
        void onMessage(Message msg);
    }
}
