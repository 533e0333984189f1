/*
 * Reads a device id from a content provider, blocking the caller until a background thread answers
 * or a timeout passes. getInstance creates the singleton and, on first use, a HandlerThread, a
 * ProviderQuery and the supported flag. fetchOuid calls request, which posts a message to that
 * thread and waits on the shared lock for up to 2000 ms; the handler runs the query, stores the
 * answer in pendingResult and notifies the lock. After the first fetch a ProviderObserver is
 * registered, so later provider changes call request again and refresh the cached ouid. All state
 * is held in static fields shared by every caller.
 */
package BrilaLor.core.client.provider.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class IdProviderClient {
    /**
     * Application context saved by getInstance; fetchOuid uses it to register the observer, so
     * getInstance must have run before fetchOuid.
     */
    public static Context appContext;
    public static ProviderObserver ouidObserver;
    /**
     * Set only by checkSupported and returned by isEnabled; while false, fetchOuid returns null
     * without querying.
     */
    public static boolean supported;
    /**
     * Cached id, written only by request for type 0 when the reply came in time; it may be written
     * as null if the query returned null.
     */
    public static String ouid;
    /**
     * Hand-off slot between the handler thread, which writes it before notifying, and request,
     * which reads and clears it while holding the lock.
     */
    public static String pendingResult;
    public static HandlerThread handlerThread;
    public static ProviderObserver typeOneObserver;
    public static ProviderObserver typeTwoObserver;

    public static volatile IdProviderClient instance;
    public static volatile ProviderQuery providerQuery;
    public static Object lock = new Object();
    public static Handler handler;

    // Invokes a static two-argument String method looked up by reflection
    public static String reflectCall(String key, String defaultValue) {
        // The invoked method receives key and a fixed string from decrypt; defaultValue is never
        // passed to it and is returned only when lookup or invocation throws.
        try {
            Class<?> classType = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 198));
            return (String) classType.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 238), String.class, String.class)
                    .invoke(classType, key, Base64DecryptUtils.decrypt(new byte[]{}, 164));
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        } catch (Throwable ignored) {
        }
        // Reached when a Throwable that is not an Exception was caught, so errors also end in
        // defaultValue.
        return defaultValue;
    }

    /**
     * The two null checks are separate, so the handler thread, ProviderQuery and supported flag
     * are built on the first call that finds providerQuery null. Storing getApplicationContext
     * keeps the static field from holding the caller's Activity.
     */
    public static IdProviderClient getInstance(Context mContext) {
        if (instance == null) {
            synchronized (IdProviderClient.class) {
                appContext = mContext.getApplicationContext();
                instance = new IdProviderClient();
            }
        }
        if (providerQuery == null) {
            synchronized (IdProviderClient.class) {
                appContext = mContext.getApplicationContext();
                // The handler is created before the query object; messages reach it only through
                // request, which needs getInstance to have returned.
                initHandler();
                providerQuery = new ProviderQuery(appContext);
                checkSupported();
            }
        }
        return instance;
    }

    public static ProviderQuery getProviderQuery() {
        return providerQuery;
    }


    /**
     * supported becomes true only when the reflective result equals a fixed string; when
     * reflectCall fails, its fallback argument is what gets compared.
     */
    public static void checkSupported() {
        supported = Base64DecryptUtils.decrypt(new byte[]{}, 152)
                .equals(reflectCall(HexDecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 102)));
    }


    /**
     * Type 0 watches a fixed URI including descendant URIs; types 1 and 2 append useCaseId and
     * watch only that exact URI. Any other type registers nothing. Each observer is kept in a
     * static field, which is how fetchOuid avoids registering type 0 twice.
     */
    public static void registerObserver(Context context, int type, String useCaseId) {
        switch (type) {
            case 0:
                ouidObserver = new ProviderObserver(instance, 0, null);
                context.getContentResolver().registerContentObserver(Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 177)), true, ouidObserver);
                return;
            case 1:
                typeOneObserver = new ProviderObserver(instance, 1, useCaseId);
                context.getContentResolver().registerContentObserver(Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 139) + useCaseId), false, typeOneObserver);
                return;
            case 2:
                typeTwoObserver = new ProviderObserver(instance, 2, useCaseId);
                context.getContentResolver().registerContentObserver(Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 76) + useCaseId), false, typeTwoObserver);
                return;
        }
    }


    /**
     * The query runs on a dedicated looper thread. request holds the lock while waiting, but wait
     * releases it, which lets this handler enter synchronized(getLock()) and notify.
     */
    public static void initHandler() {
        handlerThread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 138));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // Only what 11, the code set by sendRequest, triggers a query.
                if (msg.what == 11) {
                    Bundle bundle = msg.getData();
                    int type = bundle.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 127));
                    String useCaseId = bundle.getString(Base64DecryptUtils.decrypt(new byte[]{}, 104));
                    String name = getProviderQuery().query(type, useCaseId);
                    // The result is stored before notify so that the woken request finds it in
                    // pendingResult.
                    setPendingResult(name);
                    // Wake up the thread waiting in request()
                    synchronized (getLock()) {
                        getLock().notify();
                    }
                } else {
                    Log.e(HexDecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 152));
                }
            }
        };
    }

    public static String setPendingResult(String pendingResult) {
        IdProviderClient.pendingResult = pendingResult;
        return pendingResult;
    }

    public static Object getLock() {
        return lock;
    }

    public final void sendRequest(int type, String useCaseId) {
        // useCaseId is put only for types 1 and 2; for other types the bundle lacks that key, and
        // the handler's getString yields null.
        Message msg = handler.obtainMessage();
        msg.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt(HexDecryptUtils.decrypt(new byte[]{}, 94), type);
        if (type == 1 || type == 2) {
            bundle.putString(Base64DecryptUtils.decrypt(new byte[]{}, 230), useCaseId);
        }
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * The lock is held from before the send until wait starts. If the handler answers quickly it
     * blocks on the same lock, so its notify cannot arrive before the wait and be lost. The
     * elapsed time tells a reply from a timeout: a notify after 300 ms gives 300 < 2000 and the
     * result is used; with no reply, wait returns at about 2000 ms and only a log line follows.
     */
    public void request(int type, String useCaseId) {
        synchronized (lock) {
            sendRequest(type, useCaseId);
            long start = SystemClock.uptimeMillis();
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Finished within the timeout
            if (SystemClock.uptimeMillis() - start < 2000L) {
                switch (type) {
                    case 0:
                        // Only type 0 keeps the answer; pendingResult is cleared so a later
                        // request does not see it.
                        ouid = pendingResult;
                        pendingResult = null;
                        break;
                    case 1:
                        // For types 1 and 2 the answer is dropped; a null answer is logged.
                        if (pendingResult != null) {
                            pendingResult = null;
                        } else {
                            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 23));
                        }
                        pendingResult = null;
                        break;
                    case 2:
                        if (pendingResult != null) {
                            pendingResult = null;
                        } else {
                            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 106));
                        }
                        pendingResult = null;
                        break;
                    // Type 4 only clears the slot; other types leave it as it is.
                    case 4:
                        pendingResult = null;
                        break;
                }
            } else {
                Log.d(HexDecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 238));
            }
        }
    }

    /**
     * Returns null when unsupported and the cached id when present; otherwise it blocks the
     * calling thread for up to 2000 ms in request. The type 0 observer is registered after that
     * first query and only once, so later provider changes refresh ouid in the background.
     */
    public String fetchOuid() {
        if (!isEnabled()) {
            return null;
        }
        if (ouid != null) {
            return ouid;
        }
        request(0, null);
        if (ouidObserver == null) {
            registerObserver(appContext, 0, null);
        }
        return ouid;
    }

    public boolean isEnabled() {
        return supported;
    }

    static {
        // The decrypt results are discarded; these calls only run when the class is loaded.
        Base64DecryptUtils.decrypt(new byte[]{}, 75);
        Base64DecryptUtils.decrypt(new byte[]{}, 77);
        Base64DecryptUtils.decrypt(new byte[]{}, 81);
        Base64DecryptUtils.decrypt(new byte[]{}, 170);
        HexDecryptUtils.decrypt(new byte[]{}, 215);
        Base64DecryptUtils.decrypt(new byte[]{}, 104);
        HexDecryptUtils.decrypt(new byte[]{}, 88);
        Base64DecryptUtils.decrypt(new byte[]{}, 116);
    }
}
