/*
 * Supplies a pair of identifier strings read from a JSON config that is kept in memory, in
 * preferences encrypted through the Android keystore, and on the server. getIds drives the flow:
 * loadConfig prefers the in-memory object, then the stored ciphertext, and only calls fetchConfig
 * when both are absent. fetchConfig sends a fresh symmetric key wrapped with RSA and decrypts the
 * reply's payload with that key. On success it saves the result to memory and to preferences along
 * with an update time. All paths share the cachedConfig field and the two-slot cachedIds array.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import ad.manager.core.Base64Codec;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.device.HttpClient;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.OneTrackPrefs;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SystemInfoUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * This class is responsible for obtain configurations from the server.
 */
public class ConfigManager {

    public static final JSONObject EMPTY_JSON = new JSONObject();
    private static final String CONFIG_IDS_KEY = HexDecryptUtils.decrypt(new byte[]{}, 202);
    private static final String CONFIG_CACHE_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 114);
    private static final String CONFIG_FILE_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 85);
    private static final String CONFIG_STATE_KEY = HexDecryptUtils.decrypt(new byte[]{}, 181);

    /**
     * Holder class gives lazy creation: the constructor, and so the AppContext lookup, runs on the
     * first get call, and that context is never refreshed afterwards.
     */
    public static final class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {}

        public static ConfigManager get() {
            return INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Debug-only logging that picks one of two messages depending on whether both id slots are
     * non-empty after getIds fills them.
     */
    private void logState() {
        if (Logger2.debugEnabled) {
            if (!TextUtils.isEmpty(cachedIds[0]) && !TextUtils.isEmpty(cachedIds[1])) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 120),
                        Base64DecryptUtils.decrypt(new byte[]{}, 124));
            } else {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 122),
                        Base64DecryptUtils.decrypt(new byte[]{}, 28));
            }
        }
    }

    private Context context;
    private JSONObject cachedConfig;
    /**
     * Two slots filled by getIds; the same array is returned to every caller, so a later getIds
     * call overwrites values an earlier caller still holds.
     */
    private String[] cachedIds;

    private ConfigManager() {
        this.cachedConfig = null;
        this.cachedIds = new String[2];
        this.context = AppContext.getContext();
    }

    /**
     * Lookup order is memory, then stored ciphertext, then network; a stored config is kept in
     * cachedConfig so later calls skip decryption. May return null when all three fail.
     */
    private JSONObject loadConfig() {
        JSONObject config = cachedConfig;
        if (config == null) {
            config = readCachedConfig();
            if (config != null) {
                cachedConfig = config;
            }
        }
        return config != null ? config : fetchConfig();
    }

    /**
     * Returns null when nothing is stored or when keystore decryption or JSON parsing throws,
     * which sends loadConfig on to the network.
     */
    private JSONObject readCachedConfig() {
        try {
            String encryptedString = OneTrackPrefs.getEncryptedConfig();
            if (TextUtils.isEmpty(encryptedString)) {
                return null;
            }
            String configText = KeyStoreCryptoUtils.decryptWithKeyStore(context, encryptedString);
            return new JSONObject(configText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public JSONObject fetchConfig() {
        try {
            // A blocked network yields the shared EMPTY_JSON rather than null, so getIds then
            // reads empty strings through optString and cachedConfig is left unchanged.
            if (SystemInfoUtils.isNetworkBlocked(HexDecryptUtils.decrypt(new byte[]{73, 44, 79, 61, 88, 44, 103, 2, 123, 54, 87, 57, 88, 63, 90, 40}, 26))) {
                return EMPTY_JSON;
            }
            // A new symmetric key is made for each request; only its RSA-wrapped Base64 form is
            // sent, and the raw key stays local to decrypt the reply.
            byte[] aesKey = SymmetricCryptoUtils.generateKey();
            byte[] encryptedAESKey = RsaUtils.encryptWithEmbeddedKey(aesKey);
            String encryptedAESKeyString = Base64Codec.encode(encryptedAESKey);
            Map<String, String> params = new HashMap<>();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 18), encryptedAESKeyString);
            String responseText = HttpClient.get(AppInfo.getInstance().getConfigUrl(), params, true);
            if (!TextUtils.isEmpty(responseText)) {
                JSONObject response = new JSONObject(responseText);
                int code = response.optInt(HexDecryptUtils.decrypt(new byte[]{}, 238));
                JSONObject result = response.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 121));
                // Success needs a code of 0 and a result object; any other reply, an empty body or
                // an exception returns whatever cachedConfig already holds, which may be null.
                if (code == 0 && result != null) {
                    String finalPayload = result.optString(HexDecryptUtils.decrypt(new byte[]{}, 223));
                    String state = result.optString(Base64DecryptUtils.decrypt(new byte[]{}, 46));
                    if (!TextUtils.isEmpty(finalPayload) && !TextUtils.isEmpty(state)) {
                        byte[] encryptedConfigBytes = Base64Codec.decode(finalPayload);
                        byte[] configBytes = SymmetricCryptoUtils.decrypt(encryptedConfigBytes, aesKey);
                        // The decrypted bytes are stored as Base64 text, not parsed, next to the
                        // state string.
                        String configText = Base64Codec.encode(configBytes);
                        JSONObject configJson = new JSONObject();
                        configJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 170), configText);
                        configJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 194), state);
                        cachedConfig = configJson;
                        // The new config is saved encrypted with the keystore and stamped with the
                        // current time, so readCachedConfig can restore it after a restart.
                        String keyStoreCiphertext = KeyStoreCryptoUtils.encryptWithKeyStore(context, configJson.toString());
                        OneTrackPrefs.setEncryptedConfig(keyStoreCiphertext);
                        OneTrackPrefs.setConfigUpdateTime(System.currentTimeMillis());
                        return cachedConfig;
                    }
                    return cachedConfig;
                } else {
                    return cachedConfig;
                }
            } else {
                return cachedConfig;
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 192) + e.toString());
        }
        return cachedConfig;
    }


    /**
     * Synchronized so concurrent callers don't interleave loading with writes to the shared array;
     * a null config gives two empty strings.
     */
    public synchronized String[] getIds() {
        JSONObject config = loadConfig();
        cachedIds[0] = config != null ? config.optString(Base64DecryptUtils.decrypt(new byte[]{}, 195)) : "";
        cachedIds[1] = config != null ? config.optString(Base64DecryptUtils.decrypt(new byte[]{}, 192)) : "";
        logState();
        return cachedIds;
    }
}
