/*
 * Loads a configuration of sections of items, config sets and rules, first from JSON in a bundled
 * asset and otherwise from JSON held as element text in an XML file in app storage. load sends
 * each candidate string through fromJson, which builds an instance and runs parseJson; that fills
 * the three lists through each element class's parse method and sets enabled and the static
 * rawJson. Lookups go through findValue, which picks a section by key and asks it for an item by
 * title. The version getters reparse the static rawJson, so they reflect whichever instance last
 * parsed a settings entry.
 */
package ad.manager.core.data.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ad.manager.core.JsonUtils;
import ad.manager.core.LogUtils;

/**
 * Placeholder Configuration Model
 *
 * JSON root (Placeholder) contains a global enabled flag
 * plus three child lists: sections, config sets, rules.
 */
public class Placeholder {

    /**
     * Filled by parseSections, which clears the list first, so a second parseJson call on the same
     * instance replaces the contents rather than appending.
     */
    public final SectionList      sections   = new SectionList();
    /**
     * ConfigSetList is a non-static inner class, so this list is bound to its enclosing
     * Placeholder instance.
     */
    public final ConfigSetList    configSets = new ConfigSetList();
    public final RuleList         rules      = new RuleList();
    /**
     * Stays false unless the parsed JSON has the enabled key with the integer value 1. load uses
     * it to decide whether the asset config wins.
     */
    public boolean enabled = false;
    /**
     * Set by fromJson to the input string even when parsing fails, though a failed instance is not
     * returned.
     */
    public String  source;
    /**
     * Static fields are shared by every instance. They are overwritten only by the version getters
     * and by parseJson, never reset.
     */
    public static int    localVersion;
    public static int    version;
    public static String rawJson = "";

    public Placeholder() {
        Base64DecryptUtils.decrypt(new byte[]{}, 26);
    }

    // ===== Config readers (from asset or file) =====

    public static String readAssetConfig(@NonNull Context context) {
        // The asset list is scanned first, so a missing asset returns null without an exception.
        String assetName = Base64DecryptUtils.decrypt(new byte[]{}, 73);
        try {
            boolean hasAsset = false;
            String[] assets = context.getAssets().list("");
            if (assets != null) {
                for (String asset : assets) {
                    if (asset.equals(assetName)) { hasAsset = true; break; }
                }
            }
            if (hasAsset) {
                InputStream is = context.getAssets().open(assetName);
                // Sizes the buffer from available() and reads once; the bytes are decoded as
                // UTF-8.
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) { e.printStackTrace(); }
        return null;
    }

    public static String readXmlConfig(@NonNull Context context) {
        // The file lives in the app's private files directory. A missing file makes
        // FileInputStream throw, and the broad catch below turns that into null.
        String filePath = context.getFilesDir().getAbsolutePath()
                + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 44);
        File file = new File(filePath);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Reject DTDs so the file cannot pull in external entities
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // The parser does not support this feature
        }
        try {
            FileInputStream fis = new FileInputStream(file);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(fis);
            Element root = doc.getDocumentElement();
            NodeList jsonNodes = root.getElementsByTagName(
                    Base64DecryptUtils.decrypt(new byte[]{}, 74));
            // Only the first matching element is used. If none exists, item(0) is null and the
            // method returns null.
            Element jsonElement = (Element) jsonNodes.item(0);
            return jsonElement != null ? jsonElement.getTextContent() : null;
        } catch (Exception e) { return null; }
    }

    /**
     * Returns null for a null or empty string, or when parseJson reports that any of the three
     * lists is absent or empty.
     */
    public static Placeholder fromJson(String json) {
        if (TextUtils.isEmpty(json)) return null;
        Placeholder r = new Placeholder();
        boolean ok = r.parseJson(json);
        r.source = json;
        return ok ? r : null;
    }

    /**
     * Example: an asset that parses with enabled 0 sends the call to the file. If the file yields
     * no valid config, the disabled asset config is still returned. If both fail, the result is
     * null.
     */
    public static Placeholder load(@NonNull Context context) {
        // Prefer the asset config when it is enabled, otherwise try the file config
        String primaryJson = readAssetConfig(context);
        Placeholder primary = fromJson(primaryJson);
        Placeholder config;
        if (primary != null && primary.enabled) {
            config = primary;
        } else {
            String fallbackJson = readXmlConfig(context);
            Placeholder fallback = fromJson(fallbackJson);
            config = fallback != null ? fallback : primary;
        }
        return config;
    }

    // ===== Getters =====

    public static int getLocalVersion() {
        // Rereads rawJson on every call. When rawJson is empty, the last cached value is returned,
        // which is 0 if nothing was ever parsed.
        if (!TextUtils.isEmpty(rawJson)) {
            try {
                JSONObject jsonObject = new JSONObject(rawJson);
                // optInt gives 0 when the key is missing or not numeric, so a missing version
                // overwrites the cached value with 0.
                localVersion = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 166));
                LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 69), Base64DecryptUtils.decrypt(new byte[]{}, 248) + localVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return localVersion;
    }
    /**
     * Works like getLocalVersion but reads a different key into the shared static version field.
     */
    public static int getVersion() {
        if (!TextUtils.isEmpty(rawJson)) {
            try {

                JSONObject jsonObject = new JSONObject(rawJson);
                version = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 171));
                LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 161) + version);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    /**
     * Compares the section key and tag case-insensitively by lower-casing both. The first matching
     * section decides the result: if it has no item with that title, null is returned and later
     * sections are not checked. An empty tag or title, or no sections, also gives null.
     */
    public Item findValue(String tag, String title) {
        if (sections.size() > 0
                && !TextUtils.isEmpty(tag)
                && !TextUtils.isEmpty(title)) {
            for (int index = 0; index < sections.size(); ++index) {
                if (sections.get(index) != null
                        && sections.get(index).activeStartTime
                        .toLowerCase().equals(tag.toLowerCase())) {
                    return sections.get(index).findItem(title);
                }
            }
        }
        return null;
    }

    public String getSource() {
        return source;
    }

    // ===== Inner classes =====

    public static class Item {
        public String title;
        public String path;
        public String tag;
        public String description;
        public int order;

        public String getPath() { return path; }
        public String getTitle() { return title; }
        public String getDescription() { return description; }
        public int getOrder() { return order; }
        public String getTag() { return tag; }

        /**
         * Always returns true, so every element that is a JSON object is kept by
         * Section.parseItems. order defaults to -1 when its key is missing.
         */
        public boolean parse(JSONObject json) {
            this.title = JsonUtils.getString(json, Base64DecryptUtils.decrypt(new byte[]{}, 46), "");
            this.path = JsonUtils.getString(json, HexDecryptUtils.decrypt(new byte[]{}, 87), "");
            JsonUtils.getString(json, HexDecryptUtils.decrypt(new byte[]{}, 55), "");
            this.description = JsonUtils.getString(json, HexDecryptUtils.decrypt(new byte[]{}, 140), "");
            JsonUtils.getInt(json, Base64DecryptUtils.decrypt(new byte[]{}, 208), -1);
            this.order = JsonUtils.getInt(json, HexDecryptUtils.decrypt(new byte[]{}, 98), -1);
            return true;
        }
    }

    public static class Section {
        /**
         * Read from the section's JSON and copied into each parsed Item's tag. findValue matches
         * against this field.
         */
        public String activeStartTime;

        public final ArrayList<Item> items = new ArrayList();

        /**
         * Returns the first item whose title matches ignoring case, or null if there is none.
         */
        public Item findItem(String title) {
            if (items.size() > 0) {
                for (int index = 0; index < items.size(); index++) {
                    Item item = items.get(index);
                    if (item.title.equalsIgnoreCase(title)) {
                        return item;
                    }
                }
            }
            return null;
        }

        /**
         * A non-object element throws JSONException, which is logged. The loop still advances, so
         * one bad entry skips only itself.
         */
        public void parseItems(JSONArray array) {
            for (int i = 0; i < array.length(); ) {
                try {
                    Item item = new Item();
                    // The tag is set before item.parse, so it must come after activeStartTime is
                    // read in Section.parse.
                    item.tag = this.activeStartTime;
                    if (item.parse(array.getJSONObject(i)))
                        this.items.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                i++;
            }
        }

        /**
         * Returns true only when the checked key is present. A failure while reading the item
         * array is logged and still counts as success, leaving items empty or partly filled.
         */
        public boolean parse(JSONObject json) {
            this.activeStartTime = JsonUtils.getString(json, HexDecryptUtils.decrypt(new byte[]{}, 200), "");
            JsonUtils.getString(json, HexDecryptUtils.decrypt(new byte[]{}, 200), "");
            JsonUtils.getString(json, Base64DecryptUtils.decrypt(new byte[]{}, 102), "");
            if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 219))) {
                try {
                    parseItems(json.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 172)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }
    }

    public static class SectionList extends ArrayList<Section> {
    }

    public class ConfigSetList extends ArrayList<ConfigSet> {
    }

    /**
     * Configuration set with type and optional extra params
     */
    public static class ConfigSet {
        public String name;
        public String url;
        public String type;
        public int priority;
        public final HashMap<String, String> values = new HashMap();
        public HashMap<String, String> extras = null;
        public String[] tags = null;

        /**
         * Always returns true. The values map ends up holding name, url, type, priority as text,
         * the joined tags and every extras pair, so callers can read all fields through one map.
         */
        public boolean parse(JSONObject json) {
            this.name = JsonUtils.getString(json, Base64DecryptUtils.decrypt(new byte[]{}, 68), "");
            this.url = JsonUtils.getString(json, HexDecryptUtils.decrypt(new byte[]{}, 198), "");
            this.type = JsonUtils.getString(json, Base64DecryptUtils.decrypt(new byte[]{}, 227), "");
            // priority defaults to 100 when its key is missing.
            this.priority = JsonUtils.getInt(json, HexDecryptUtils.decrypt(new byte[]{}, 197), 100);
            String tagsValue = JsonUtils.getString(json, HexDecryptUtils.decrypt(new byte[]{}, 180), "");
            boolean empty = TextUtils.isEmpty(tagsValue);
            int index = 0;
            if (!empty)
                this.tags = tagsValue.split(HexDecryptUtils.decrypt(new byte[]{}, 206));
            this.values.put(HexDecryptUtils.decrypt(new byte[]{}, 43), this.name);
            this.values.put(HexDecryptUtils.decrypt(new byte[]{}, 205), this.url);
            this.values.put(HexDecryptUtils.decrypt(new byte[]{}, 73), this.type);
            this.values.put(Base64DecryptUtils.decrypt(new byte[]{}, 221), "" + this.priority);
            String joined = "";
            if (this.tags != null) {
                String[] tagArray = this.tags;
                int length = tagArray.length;
                for (int i = 0; i < length; ) {
                    joined = joined + tagArray[i];
                    joined = joined + Base64DecryptUtils.decrypt(new byte[]{}, 15);
                    i++;
                }
                // Drop the trailing separator
                String joinedTags = joined.substring(0, joined.length() - 1);
                this.values.put(Base64DecryptUtils.decrypt(new byte[]{}, 247), joinedTags);
            }
            // extras stays null unless this key exists. Once it is created, a JSONException
            // partway through keeps the pairs already copied.
            if (json.has(HexDecryptUtils.decrypt(new byte[]{}, 254)))
                try {
                    this.extras = new HashMap();
                    JSONObject extrasObject = json.getJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 0));
                    JSONArray keys = extrasObject.names();
                    if (keys != null)
                        while (index < keys.length()) {
                            this.extras.put(keys.getString(index), extrasObject.getString(keys
                                    .getString(index)));
                            // Extras are written after the fixed entries, so an extras key equal
                            // to one of them replaces that entry in values.
                            this.values.put(keys.getString(index), extrasObject.getString(keys
                                    .getString(index)));
                            index++;
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            return true;
        }
    }

    public static class RuleList extends ArrayList<Rule> {
    }

    /**
     * Rule holding a list of names and an optional list of ids
     */
    public static class Rule {
        public final ArrayList<String> names = new ArrayList();
        public final ArrayList<Integer> ids = new ArrayList();

        /**
         * Always returns true. If the names array is missing, the JSONException is logged and the
         * rule is kept with empty lists. The ids array is read only when its key is present.
         */
        public boolean parse(JSONObject json) {
            JsonUtils.getString(json, Base64DecryptUtils.decrypt(new byte[]{}, 21), "");
            try {
                byte[] encoded = new byte[4];
                encoded[0] = 93;
                encoded[1] = 52;
                encoded[2] = 80;
                encoded[3] = 35;
                JSONArray array = json.getJSONArray(HexDecryptUtils.decrypt(encoded, 46));
                for (int i = 0; i < array.length();) {
                    this.names.add(array.getString(i));
                    i++;
                }
                if (json.has(HexDecryptUtils.decrypt(new byte[]{}, 90))) {
                    array = json.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 131));
                    for (int i = 0; i < array.length();) {
                        this.ids.add(Integer.valueOf(array.getInt(i)));
                        i++;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Parse the three lists and the global settings; true only if all lists are present and non-empty
     */
    public final boolean parseJson(String jsonStr) {
        // Each flag starts false, so a JSONException thrown partway through leaves any later list
        // marked as failed.
        boolean sectionsOk = false;
        boolean configSetsOk = false;
        boolean rulesOk = false;
        try {
            JSONObject obj = new JSONObject(jsonStr);

            sectionsOk = obj.has(HexDecryptUtils.decrypt(new byte[]{}, 10))
                    && parseSections(obj.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 179)));

            configSetsOk = obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 3))
                    && parseConfigSets(obj.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 119)));

            rulesOk = obj.has(HexDecryptUtils.decrypt(new byte[]{}, 20))
                    && parseRules(obj.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 29)));

            // enabled is changed only when the key exists, so an instance keeps its previous value
            // otherwise.
            if (obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 209)))
                enabled = obj.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 25)) == 1;
            if (obj.has(HexDecryptUtils.decrypt(new byte[]{}, 32)))
                obj.getString(HexDecryptUtils.decrypt(new byte[]{}, 97));
            if (obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 181)))
                obj.getString(HexDecryptUtils.decrypt(new byte[]{}, 125));
            if (obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 202)))
                obj.getString(Base64DecryptUtils.decrypt(new byte[]{}, 239));
            // The settings value is a string holding nested JSON. rawJson is replaced only when
            // that string is non-empty, and this change is visible through the static getters.
            if (obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 122))) {
                String settings = obj.getString(Base64DecryptUtils.decrypt(new byte[]{}, 203));
                if (!TextUtils.isEmpty(settings)) {
                    JSONObject j1 = new JSONObject(settings);
                    rawJson = j1.optString(HexDecryptUtils.decrypt(new byte[]{}, 167));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All three lists must be present and non-empty arrays. The other keys have no effect on
        // the result.
        return sectionsOk && configSetsOk && rulesOk;
    }

    public final boolean parseSections(JSONArray arr) {
        sections.clear();
        for (int i = 0; i < arr.length(); i++) {
            try {
                Section tc = new Section();
                if (tc.parse(arr.getJSONObject(i))) { sections.add(tc); }
            } catch (JSONException e) { e.printStackTrace(); }
        }
        // Success depends on the array length, not on how many sections parsed. Example: two
        // entries that both lack the item key give an empty list, yet the method returns true.
        return arr.length() > 0;
    }

    public final boolean parseConfigSets(JSONArray arr) {
        configSets.clear();
        for (int i = 0; i < arr.length(); i++) {
            try {
                ConfigSet cs = new ConfigSet();
                if (cs.parse(arr.getJSONObject(i))) { configSets.add(cs); }
            } catch (JSONException e) { e.printStackTrace(); }
        }
        // Same rule as parseSections: a non-empty array counts as success even if some elements
        // are not JSON objects.
        return arr.length() > 0;
    }

    public final boolean parseRules(JSONArray arr) {
        rules.clear();
        for (int i = 0; i < arr.length(); i++) {
            try {
                Rule rule = new Rule();
                if (rule.parse(arr.getJSONObject(i))) { rules.add(rule); }
            } catch (JSONException e) { e.printStackTrace(); }
        }
        // Same length-based rule. Since Rule.parse always returns true, every element that is a
        // JSON object is added.
        return arr.length() > 0;
    }
}
