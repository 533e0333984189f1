/*
 * Plain holder for one cached row read by RecordLoader: a key, a value, an optional JSON extras
 * object and two long timestamps. toString renders them on a single line for logging.
 */
package com.xiaomi.onetrack.storage2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class CacheRecord {
    public long createTime;
    public JSONObject extras;
    public String key;
    public long updateTime;
    public String value;

    @Override
    public String toString() {
        // Fields are written in the order key, updateTime, createTime, value, extras; a null field
        // prints as "null", because StringBuilder.append does so.
        StringBuilder sb = new StringBuilder();
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 147));
        sb.append(this.key);
        sb.append('\'');
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 150));
        sb.append(this.updateTime);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 60));
        sb.append(this.createTime);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 63));
        sb.append(this.value);
        sb.append('\'');
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 36));
        sb.append(this.extras);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
