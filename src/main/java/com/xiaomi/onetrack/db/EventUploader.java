/*
 * Sends cached events to a server in batches and handles its replies. One shared instance owns a
 * background looper thread, and its handler receives the message codes passed to dispatch.
 * uploadPending pulls batches from EventCache and passes each one to uploadArray. uploadArray
 * gzips the JSON, encrypts it, posts it and hands the reply to handleResponse. A batch's rows are
 * deleted from the cache only after the server reports success, so a failed batch stays cached for
 * a later attempt.
 */
package com.xiaomi.onetrack.db;

import ad.manager.core.Base64Codec;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.crypto.SymmetricCryptoUtils;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.device.HttpClient;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventUploader {

    public static final String TAG_UPLOAD = null;

    public static final String TAG_RESPONSE = null;

    public static final String TAG_ERROR = null;

    private static final String TAG_ENCODE = null;
    private static final String TAG_SIGN = null;
    private static final String TAG_COMPRESS = null;
    /**
     * Set once by the constructor through initThread and read by dispatch, which checks it for
     * null before use.
     */
    private NetworkRetryHandler handler;

    /**
     * The JVM builds INSTANCE when this holder class is first initialised, which is on the first
     * getInstance call, and class initialisation runs only once, even across threads.
     */
    public static class InstanceHolder {
        private static final EventUploader INSTANCE = new EventUploader();

        private InstanceHolder() {}

        public static EventUploader getInstance() {
            return INSTANCE;
        }
    }

    public static EventUploader getInstance() {
        return InstanceHolder.getInstance();
    }

    private void initThread() {
        HandlerThread thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 12));
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive and otherwise waits until the looper is ready.
        thread.start();
        handler = new NetworkRetryHandler(thread.getLooper());
    }

    private EventUploader() {
        initThread();
    }

    /**
     * Synchronized so concurrent callers hand their message codes to the handler one at a time.
     */
    public synchronized void dispatch(int what, boolean exitFast) {
        if (handler != null) {
            handler.scheduleMessage(what, exitFast);
        } else {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 227),
                    Base64DecryptUtils.decrypt(new byte[]{}, 52));
        }
    }

    /**
     * Returns true only when the reply parses as JSON and its code is 0. Because optInt gives 0
     * when the field is absent or not numeric, such a reply also counts as success. A reply that
     * is not JSON lands in the catch block and yields false.
     */
    private boolean handleResponse(String response) {
        boolean isUploadSuccess = false;
        try {
            JSONObject responseJson = new JSONObject(response);
            int code = responseJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 200));
            if (code == 0) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 177),
                        HexDecryptUtils.decrypt(new byte[]{}, 197));
                // The whole reply object is passed on for asynchronous processing, after which the
                // batch counts as uploaded.
                com.xiaomi.onetrack.storage2.ConfigManager.submitAsync(responseJson);
                isUploadSuccess = true;
            } else if (code == -3) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 246),
                        HexDecryptUtils.decrypt(new byte[]{}, 146));
                // Code -3 asks the crypto ConfigManager to fetch its config again. encryptData
                // takes its key from that manager's ids. The result stays false, so the batch
                // remains cached.
                com.xiaomi.onetrack.crypto.ConfigManager.getInstance().fetchConfig();
            } else {
                byte[] tagBytes = new byte[]{119, 114, 76, 101, 115, 100, 67, 48, 48, 97, 80,
                        109, 105, 79, 43, 71, 54, 73, 48, 61, 10};
                Logger2.error(Base64DecryptUtils.decrypt(tagBytes, 151),
                        Base64DecryptUtils.decrypt(new byte[]{}, 116) + code);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 203),
                    HexDecryptUtils.decrypt(new byte[]{}, 205), e);
        }
        return isUploadSuccess;
    }

    /**
     * Returns false as soon as one batch fails, which leaves that batch and any later ones cached.
     * It returns true when the cache has nothing to return, after the last batch, or when a delete
     * removes no rows.
     */
    public boolean uploadPending(int userConfigSize) {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 103),
                Base64DecryptUtils.decrypt(new byte[]{}, 222));
        QueryResult queryResult;
        // Upload batch after batch until the cache reports the last one
        while (true) {
            queryResult = EventCache.getInstance().queryEvents(userConfigSize);
            if (queryResult == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 22),
                        HexDecryptUtils.decrypt(new byte[]{}, 12) + userConfigSize);
                return true;
            }
            ArrayList<Long> eventIds = queryResult.ids;
            boolean uploaded = uploadArray(queryResult.data);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 159),
                    Base64DecryptUtils.decrypt(new byte[]{}, 93) + uploaded);
            if (!uploaded) {
                return false;
            }
            // If no rows were deleted, the next query would return the same events again, so the
            // loop stops here instead of re-sending them.
            if (EventCache.getInstance().deleteEvents(eventIds) == 0) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 204),
                        HexDecryptUtils.decrypt(new byte[]{}, 51), new Throwable());
                return true;
            }
            if (queryResult.isLastBatch) {
                break;
            }
        }
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 149),
                Base64DecryptUtils.decrypt(new byte[]{}, 197) + userConfigSize);
        return true;
    }

    /**
     * Yields false on an empty reply, on any exception or on a non-success code. A null result
     * from gzipCompress gives a null from encryptData, and reading its length in the log call then
     * throws, which the catch turns into false.
     */
    private boolean uploadArray(JSONArray array) {
        boolean uploaded = false;
        try {
            String url = AppInfo.getInstance().getUploadUrl();
            String json = array.toString();
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 188),
                    HexDecryptUtils.decrypt(new byte[]{}, 112) + json);
            // Compression must come before encryption, because encrypted bytes no longer compress.
            byte[] plainData = gzipCompress(json);
            byte[] encryptData = encryptData(plainData);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 167),
                    HexDecryptUtils.decrypt(new byte[]{}, 231) + json.length()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 155)
                    + encryptData.length);
            String response = HttpClient.postBytes(url, encryptData);
            byte[] tagBytes = new byte[]{101, 119, 116, 110, 67, 71, 107, 78, 97, 66, 112,
                    102, 77, 86, 89, 47, 85, 84, 81, 61, 10};
            Logger2.debug(Base64DecryptUtils.decrypt(tagBytes, 46),
                    HexDecryptUtils.decrypt(new byte[]{}, 53) + response);
            if (!TextUtils.isEmpty(response)) {
                uploaded = handleResponse(response);
            }
        } catch (Exception e) {
            Logger2.error(
                    Base64DecryptUtils.decrypt(new byte[]{}, 103),
                    Base64DecryptUtils.decrypt(new byte[]{}, 254),
                    e);
        }
        return uploaded;
    }

    private static byte[] gzipCompress(String content) {
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzip = null;
        try {
            // The initial capacity matches the uncompressed byte length, and the buffer grows if
            // the gzip output turns out larger.
            out = new ByteArrayOutputStream(content.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 60)).length);
            gzip = new GZIPOutputStream(out);
            gzip.write(content.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 138)));
            // finish writes the gzip trailer into out without closing it, so toByteArray returns a
            // complete stream. Without it, the bytes would be truncated.
            gzip.finish();
            return out.toByteArray();
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 248),
                    HexDecryptUtils.decrypt(new byte[]{}, 99) + e.toString());
            return null;
        } finally {
            // Runs on both the success and the failure path. Closing a ByteArrayOutputStream has
            // no effect, so the order of the two closes does not matter for the returned bytes.
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(gzip);
        }
    }

    /**
     * A null input is logged and returned as null. Otherwise, the first entry of getIds is
     * Base64-decoded into the raw key bytes. An empty ids array throws here, and uploadArray
     * catches it.
     */
    private byte[] encryptData(byte[] plainData) {
        if (plainData == null) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 183),
                    HexDecryptUtils.decrypt(new byte[]{}, 55));
            return null;
        }
        // The key is derived from the first id held by the config manager
        return SymmetricCryptoUtils.encrypt(plainData, Base64Codec.decode(ConfigManager.getInstance().getIds()[0]));
    }
}
