/*
 * Holds a name and value pair that callers fill through the setters, and formats both into one
 * display string with toString.
 */
package app.core.module.base.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * Holds a name and its value.
 */
public class ConfigEntry {
    public String name;


    @Override
    public String toString() {
        // Each field is wrapped in single quotes, the decrypt helpers supply the text before each
        // one, and a closing brace ends the string.
        return HexDecryptUtils.decrypt(new byte[]{}, 43) + name + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 198) + value + '\'' +
                '}';
    }
    public String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value  =value;
    }
    public void setName(String name) {
        this.name = name;
    }
}
