/*
 * Keeps one shared record of device and app identifiers in public string fields, plus getters that
 * read further values fresh on each call. getInstance lazily creates the shared record.
 * loadDeviceInfo must run before the fields hold device data; until then they keep their initial
 * values. Values come from DeviceUtils, Build, StatsReporter, AnalyticsCache and PreferenceStore,
 * and the preference keys and some defaults are produced at runtime by the decrypt helpers.
 */
package app.sdk.analytics.device;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.devinfo.DeviceUtils;
import com.prefs.PrefsReader;

import java.util.Locale;

import app.net2.AnalyticsCache;
import app.config.remote.StatsReporter;
import ad.manager.core.PreferenceStore;

public class DeviceInfo {
    public int cacheVersion = 0;
    public String sdkKey = "";
    public String deviceId = "";
    public String channel = "";
    public String imei = "";
    public String androidId = "";
    public String countryCode = "";
    public String macAddress = "";
    public String serialNumber = "";
    public String userAgent = HexDecryptUtils.decrypt(new byte[]{}, 186);
    public String osVersion = "";
    public String brand = "";
    public String model = "";
    public String platform = Base64DecryptUtils.decrypt(new byte[]{}, 164);
    public String networkType = "";

    /**
     * Set by getInstance on its first call and reused afterwards; being public, it can also be
     * replaced directly.
     */
    public static DeviceInfo instance;

    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public String decodeValue() {
        return PrefsReader.readValue(Base64DecryptUtils.decrypt(new byte[]{}, 0));
    }

    /**
     * Returns 0 when nothing is stored under the decrypted key.
     */
    public int getStoredInt() {
        return PreferenceStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 211), 0);
    }


    /**
     * Uses a stored country code first. If the stored value is empty, it falls back to the default
     * Locale. For example, nothing stored on a device set to en_US returns "US".
     */
    public String getCountry2() {
        String country = PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 207), "");
        if (TextUtils.isEmpty(country)) {
            return Locale.getDefault().getCountry();
        }
        return country;
    }


    /**
     * Overwrites every field except cacheVersion, sdkKey and userAgent on each call, so calling it
     * again refreshes the snapshot.
     */
    public void loadDeviceInfo() {
        deviceId = DeviceUtils.getOrCreateUuid();
        channel = StatsReporter.getInstance().getSdkChannel();
        imei = DeviceUtils.getInstallId();
        androidId = DeviceUtils.getCarrierInfo();
        countryCode = DeviceUtils.getCountryCode();
        macAddress = DeviceUtils.getCachedOperatorName();
        serialNumber = DeviceUtils.getVersionName();
        osVersion = Build.VERSION.RELEASE;
        brand = Build.BRAND;
        model = Build.MODEL;
        networkType = DeviceUtils.getPackageName();
        // Picks one of two decrypted values: the first when DeviceUtils.getNetworkType() returns
        // 2, the second for any other result.
        platform = DeviceUtils.getNetworkType() == 2 ? Base64DecryptUtils.decrypt(new byte[]{}, 123) : HexDecryptUtils.decrypt(new byte[]{}, 225);
    }


    /**
     * This getter and those below query their source on every call and never update the fields
     * above.
     */
    public String getAppKey() {
        return com.devinfo.DeviceInfo.getDeviceId();
    }

    public String getNetworkType() {
        return DeviceUtils.getHashedSerialId();
    }


    public String getSubscriberId() {
        return DeviceUtils.getOrCreateToken();
    }

    public String getPlatform() {
        return AnalyticsCache.getInstance().getBrand();
    }

    public String getCarrier() {
        return DeviceUtils.getCarrierName();
    }

    public String getOsName() {
        return DeviceUtils.getWifiSsid();
    }

    public String getChannel() {
        return DeviceUtils.getStoredSettingD();
    }

    public String getCachedOsVersion() {
        // Both cached getters return an empty string when the key has no stored value.
        return PreferenceStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 79), "");
    }

    public String getCachedMacAddress() {
        return PreferenceStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 199), "");
    }

    public String getTimeZone() {
        return DeviceUtils.getStoredDeviceId();
    }

    public String getCachedCountryCode() {
        // Depends on the context held by the StatsReporter singleton, which getEncryptedName also
        // uses.
        return AnalyticsCache.getInstance().getCountryCodeFor(StatsReporter.getInstance().context);
    }

    public String getEncryptedName() {
        return DeviceUtils.getStoredMmkvValue(StatsReporter.getInstance().context);
    }

    public String getScreenSize() {
        return DeviceUtils.getStoredSettingH();
    }

    public String getBootTime() {
        // Converts the numeric result to its decimal string.
        return String.valueOf(DeviceUtils.getOperatorType());
    }

    public int getVersionCode() {
        return DeviceUtils.getVersionCodeValue();
    }

    public String getNetworkName() {
        return DeviceUtils.getReadSerialNumber();
    }
    public String getMacAddress() {
        return DeviceUtils.getOrRefreshKey();
    }

}
