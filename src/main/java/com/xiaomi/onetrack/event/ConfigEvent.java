/*
 * Builds an event describing a config: the config name becomes the category, and configVer must be
 * JSON object text, which becomes the extra params. The type is read from the cloud config store,
 * with 1 as the default.
 */
package com.xiaomi.onetrack.event;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.app.Event;
import com.xiaomi.onetrack.storage2.CloudConfigStore;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

/**
 * 标识配置的事件
 */
public class ConfigEvent extends Event {

    private static final String LOG_TAG = null;

    public ConfigEvent(String eventName, String pkgName, String configName, String configVer) {
        try {
            this.setEventName(eventName);
            this.setCategory(configName);
            this.setPackageName(pkgName);
            this.setCreateTime(System.currentTimeMillis());
            this.setExtraParams(new JSONObject(configVer));
            this.setType(CloudConfigStore.getInstance().getIntConfig(configName, eventName, Base64DecryptUtils.decrypt(new byte[]{}, 93), 1));
        } catch (Exception ex) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 185), Base64DecryptUtils.decrypt(new byte[]{}, 21) + ex.toString());
        }
    }
}
