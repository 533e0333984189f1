/*
 * Identifies the device's ROM family and version once per process and keeps the answer in a static
 * cache. getRomInfo lowercases the build brand and manufacturer and checks the twenty keyword
 * groups in order. The first group with a keyword found in either value supplies the ROM name, and
 * readSystemProperty reads a group-specific property as the version. readSystemProperty tries
 * several property sources in turn, then falls back to the build display string and a fixed
 * default. The static fields cachedInfo and propertyMethod are shared by all callers, so each
 * lookup is paid for only once.
 */
package app.binder;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

public final class RomDetector {
    /**
     * Each keyGroup array lists substrings matched against the lowercased brand and manufacturer,
     * and element 0 is the name recorded when the group matches. A group with no entries can never
     * match, because matchesAnyKey finds nothing to compare.
     */
    public static final String[] keyGroup1 = {};
    public static final String[] keyGroup2 = {HexDecryptUtils.decrypt(new byte[] {}, 182)
};
    public static final String[] keyGroup3 = {};
    public static final String[] keyGroup4 = {};
    public static final String[] keyGroup5 = {};
    public static final String[] keyGroup6 = {};
    public static final String[] keyGroup7 = {};
    public static final String[] keyGroup8 = {};
    public static final String[] keyGroup9 = {};
    public static final String[] keyGroup10 = {};
    public static final String[] keyGroup11 = {};
    public static final String[] keyGroup12 = {};
    public static final String[] keyGroup13 = {};
    public static final String[] keyGroup14 = {};
    public static final String[] keyGroup15 = {};
    public static final String[] keyGroup16 = {};
    public static final String[] keyGroup17 = {};
    public static final String[] keyGroup18 = {HexDecryptUtils.decrypt(new byte[] {}, 187)
};
    public static final String[] keyGroup19 = {};
    public static final String[] keyGroup20 = {};

    /**
     * Set on the first getRomInfo call and returned as-is afterwards, so later changes to the key
     * groups or properties have no effect within the same process.
     */
    public static RomDetector.RomInfo cachedInfo;
    /**
     * Filled at most once, under the class lock in readSystemProperty, after a successful
     * reflective lookup. While it stays null, each call repeats the lookup.
     */
    public static Method propertyMethod = null;

    /**
     * Returns the cached result when present. Otherwise it builds a RomInfo from the build
     * identifiers and one property read.
     */
    public static RomDetector.RomInfo getRomInfo() {
        RomDetector.RomInfo info = cachedInfo;
        if (info != null) {
            return info;
        }

        // The cache is assigned before its fields are filled. The branches below write directly
        // into this shared instance.
        cachedInfo = new RomDetector.RomInfo();
        String manufacturer, brand;

        // Reading Build fields is wrapped so any failure, or an empty value, falls back to a fixed
        // default. This keeps brand non-null for the contains calls in matchesAnyKey.
        try {
            brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand)) {
                brand = brand.toLowerCase();
            } else {
                brand = HexDecryptUtils.decrypt(new byte[] {}, 13);
            }
        } catch (Throwable throwable) {
            brand = HexDecryptUtils.decrypt(new byte[] {}, 13);
        }

        try {
            manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                manufacturer = manufacturer.toLowerCase();
            } else {
                manufacturer = Base64DecryptUtils.decrypt(new byte[] {}, 223);
            }
        } catch (Throwable throwable) {
            manufacturer = Base64DecryptUtils.decrypt(new byte[] {}, 223);
        }

        // The groups are tested top to bottom and the first hit wins. A device whose brand matches
        // keywords in several groups gets the earliest group's name, so reordering these branches
        // changes results.
        String raw, version;
        if (matchesAnyKey(brand, manufacturer, keyGroup1)) {
            cachedInfo.romName = keyGroup1[0];
            raw = readSystemProperty(Base64DecryptUtils.decrypt(new byte[] {}, 142)
);
            // The first group's version is post-processed. The raw property is split on a
            // separator and the second piece is used if one exists. For example, a value that
            // splits into three pieces yields the middle one, and a value without the separator is
            // kept whole.
            String[] parts = raw.split(Base64DecryptUtils.decrypt(new byte[] {}, 5));
            version = (parts.length > 1) ? parts[1] : raw;
            cachedInfo.romVersion = version;

        } else if (matchesAnyKey(brand, manufacturer, keyGroup2)) {
            cachedInfo.romName = keyGroup2[0];
            cachedInfo.romVersion = readSystemProperty(Base64DecryptUtils.decrypt(new byte[] {}, 177)
);

        } else if (matchesAnyKey(brand, manufacturer, keyGroup3)) {
            cachedInfo.romName = keyGroup3[0];
            cachedInfo.romVersion = readSystemProperty(Base64DecryptUtils.decrypt(new byte[] {}, 150)
);

        } else if (matchesAnyKey(brand, manufacturer, keyGroup4)) {
            cachedInfo.romName = keyGroup4[0];
            cachedInfo.romVersion = readSystemProperty(HexDecryptUtils.decrypt(new byte[] {}, 73)
);

        } else if (matchesAnyKey(brand, manufacturer, keyGroup5)) {
            cachedInfo.romName = keyGroup5[0];
            cachedInfo.romVersion = readSystemProperty(HexDecryptUtils.decrypt(new byte[] {}, 54)
);

        } else if (matchesAnyKey(brand, manufacturer, keyGroup6)) {
            cachedInfo.romName = keyGroup6[0];
            cachedInfo.romVersion = readSystemProperty(HexDecryptUtils.decrypt(new byte[] {}, 122)
);

        } else if (matchesAnyKey(brand, manufacturer, keyGroup7)) {
            cachedInfo.romName = keyGroup7[0];
            cachedInfo.romVersion = readSystemProperty(HexDecryptUtils.decrypt(new byte[] {}, 152)
);

        } else if (matchesAnyKey(brand, manufacturer, keyGroup8)) {
            cachedInfo.romName = keyGroup8[0];
            cachedInfo.romVersion = readSystemProperty(Base64DecryptUtils.decrypt(new byte[] {}, 9)
);

        } else if (matchesAnyKey(brand, manufacturer, keyGroup9)) {
            cachedInfo.romName = keyGroup9[0];
            cachedInfo.romVersion = readSystemProperty(Base64DecryptUtils.decrypt(new byte[] {}, 70)
);

        } else if (matchesAnyKey(brand, manufacturer, keyGroup10)) {
            cachedInfo.romName = keyGroup10[0];
            cachedInfo.romVersion = readSystemProperty("");

        } else if (matchesAnyKey(brand, manufacturer, keyGroup11)) {
            cachedInfo.romName = keyGroup11[0];
            cachedInfo.romVersion = readSystemProperty("");

        } else if (matchesAnyKey(brand, manufacturer, keyGroup12)) {
            cachedInfo.romName = keyGroup12[0];
            cachedInfo.romVersion = readSystemProperty("");

        } else if (matchesAnyKey(brand, manufacturer, keyGroup13)) {
            cachedInfo.romName = keyGroup13[0];
            cachedInfo.romVersion = readSystemProperty("");

        } else if (matchesAnyKey(brand, manufacturer, keyGroup14)) {
            cachedInfo.romName = keyGroup14[0];
            cachedInfo.romVersion = readSystemProperty("");

        } else if (matchesAnyKey(brand, manufacturer, keyGroup15)) {
            cachedInfo.romName = keyGroup15[0];
            cachedInfo.romVersion = readSystemProperty("");

        } else if (matchesAnyKey(brand, manufacturer, keyGroup16)) {
            cachedInfo.romName = keyGroup16[0];
            cachedInfo.romVersion = readSystemProperty("");

        } else if (matchesAnyKey(brand, manufacturer, keyGroup17)) {
            cachedInfo.romName = keyGroup17[0];
            cachedInfo.romVersion = readSystemProperty("");

        } else if (matchesAnyKey(brand, manufacturer, keyGroup18)) {
            cachedInfo.romName = keyGroup18[0];
            cachedInfo.romVersion = readSystemProperty("");

        } else if (matchesAnyKey(brand, manufacturer, keyGroup19)) {
            cachedInfo.romName = keyGroup19[0];
            cachedInfo.romVersion = readSystemProperty("");

        } else if (matchesAnyKey(brand, manufacturer, keyGroup20)) {
            cachedInfo.romName = keyGroup20[0];
            cachedInfo.romVersion = readSystemProperty("");

        } else {
            // When no group matches, the lowercased manufacturer itself becomes the ROM name.
            cachedInfo.romName = manufacturer;
            cachedInfo.romVersion = readSystemProperty("");
        }

        return cachedInfo;
    }


    /**
     * True only when the detected ROM name equals the first key of the second group. Calling it
     * triggers detection if that has not run yet.
     */
    public static boolean isCurrentRom() {
        return keyGroup2[0].equals(getRomInfo().romName);
    }

    // Tries a reflective Build lookup, then a process, then a properties file, then another reflective lookup
    public static String readSystemProperty(String propName) {
        String line = "";
        // An empty property name short-circuits to an empty result, before any lookup or fallback
        // runs.
        if (TextUtils.isEmpty(propName)) {
            return line;
        }
        // The lock makes concurrent first calls resolve the reflective method one at a time. A
        // failed lookup prints the exception and leaves propertyMethod null.
        synchronized (RomDetector.class) {
            if (propertyMethod == null) {
                String methodName = Base64DecryptUtils.decrypt(new byte[] {}, 225)
;
                Method method = null;
                try {
                    method = Build.class.getDeclaredMethod(methodName, String.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                if (method != null) {
                    method.setAccessible(true);
                    propertyMethod = method;
                }
            }
        }
        try {

            // A non-empty result from the reflective call is returned at once. Null, empty results
            // and invocation exceptions all fall through to the next source.
            if (propertyMethod != null) {
                line = (String) propertyMethod.invoke(null, propName);
                if (!TextUtils.isEmpty(line)) {
                    return line;
                }
            }
        } catch (Exception ignored) {}

        if (!TextUtils.isEmpty(propName)) {
            BufferedReader input = null;
            try {
                // Runs an external command with the property name appended and keeps only the
                // first line of its output. Any IOException leaves line empty.
                Process p = Runtime.getRuntime().exec(HexDecryptUtils.decrypt(new byte[] {}, 154)
                        + propName);
                input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
                line = input.readLine();
            } catch (IOException ex) {
                line = "";
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }
            }

            // Only if the command produced nothing, the property is looked up in a properties file
            // under the system root directory, with an empty default.
            if (TextUtils.isEmpty(line)) {
                try {
                    Properties properties = new Properties();
                    properties.load(new FileInputStream(new File(Environment.getRootDirectory(),
                            Base64DecryptUtils.decrypt(new byte[] {}, 230)
)));
                    line = properties.getProperty(propName, "");
                } catch (Exception ignored) {
                    line = "";
                }
                // The last reflective lookup is attempted only on releases below Android 9 (API
                // 28). It calls a two-argument getter with an empty default, and any failure
                // yields an empty string.
                if (TextUtils.isEmpty(line) && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
                {
                    try {
                        Class<?> clz = Class.forName(HexDecryptUtils.decrypt(new byte[] {},
                                176));
                        Method get = clz.getMethod(HexDecryptUtils.decrypt(new byte[] {}, 239),
                                String.class, String.class);
                        line = (String) get.invoke(clz, propName, "");
                    } catch (Exception ex) {
                        line = "";
                    }
                }
            }

        }


        // An empty result, or one equal to a specific fixed value, is replaced by the lowercased
        // Build.DISPLAY when that is available. Errors reading it are swallowed and leave line
        // unchanged.
        if (TextUtils.isEmpty(line) || line.equals(Base64DecryptUtils.decrypt(new byte[] {}, 60)
        )) {
            try {
                String display = Build.DISPLAY;
                if (!TextUtils.isEmpty(display)) {
                    line = display.toLowerCase();
                }
            } catch (Throwable throwable) {
            }
        }

        // As the last resort, a fixed default string is returned when every source came up empty.
        if (TextUtils.isEmpty(line)) {
            line = HexDecryptUtils.decrypt(new byte[] {}, 5);
        }

        return line;
    }

    /**
     * Matching is a case-sensitive substring test against either argument. The callers lowercase
     * both inputs first, so keys only match in the case they are written in. It stops at the first
     * hit and returns false for an empty key list.
     */
    public static boolean matchesAnyKey(String brand, String manufacturer, String... keys) {
        for (String key : keys) {
            if (brand.contains(key) || manufacturer.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A plain holder filled by getRomInfo. Both fields stay null until a detection branch assigns
     * them.
     */
    public static class RomInfo {
        public String romName;
        public String romVersion;

        @Override
        public String toString() {
            // Joins romName and romVersion between three fixed text pieces. Null fields appear as
            // "null" through string concatenation.
            return Base64DecryptUtils.decrypt(new byte[] {}, 7)
 + romName +
                    HexDecryptUtils.decrypt(new byte[] {}, 92)
 + romVersion +
                    Base64DecryptUtils.decrypt(new byte[] {}, 60)
;
        }
    }
}
