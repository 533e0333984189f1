/*
 * Builds an update offer from a string map and answers download questions about its link. The
 * constructor copies five text fields from the map, using "" when a key is absent, and parses
 * three int fields from map values or string defaults. The silent, enabled and ready flags are
 * never read from the map; they start false and change only through their setters. getFilePath and
 * isResumable both key off linkUrl, the second by looking it up in TaskManager's keepFlags map, so
 * the two agree on which download an offer refers to.
 */
package app.ui.nav.core.params.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import app.sync.task.TaskManager;

public class UpdateInfo {
    /** The mapping's key of the download link (the bridge's update check puts it). */
    public static final String KEY_LINK_URL = Base64DecryptUtils.decrypt(new byte[]{},  197);

    public boolean silent;
    public boolean enabled;
    public boolean ready;
    public String title;
    public String content;
    public String label;
    public String linkUrl;
    public String target;
    public int priority;
    public int offset;
    public int count;

    public UpdateInfo(HashMap<String, String> mapping) {
        // With a null mapping every field keeps its Java default, so the strings are null and the
        // ints 0, unlike the "" and parsed defaults the map path gives; getters can then return
        // null.
        if (mapping != null) {
            title    = getValue(mapping, HexDecryptUtils.decrypt(new byte[]{},  229), "");
            content  = getValue(mapping, HexDecryptUtils.decrypt(new byte[]{},  180), "");
            label    = getValue(mapping, HexDecryptUtils.decrypt(new byte[]{},  102), "");
            linkUrl  = getValue(mapping, KEY_LINK_URL, "");
            target   = getValue(mapping,  HexDecryptUtils.decrypt(new byte[]{},  242), "");
            // The default goes through Integer.parseInt just like a map value, so a value that
            // isn't a plain decimal int, such as "" or "1.5", throws NumberFormatException out of
            // the constructor.
            priority = Integer.parseInt(getValue(mapping, HexDecryptUtils.decrypt(new byte[]{},  127),  Base64DecryptUtils.decrypt(new byte[]{},  174)));
            offset   = Integer.parseInt(getValue(mapping, Base64DecryptUtils.decrypt(new byte[]{},  202),  HexDecryptUtils.decrypt(new byte[]{},  155)));
            count    = Integer.parseInt(getValue(mapping, HexDecryptUtils.decrypt(new byte[]{},  32),  HexDecryptUtils.decrypt(new byte[]{},  138)));
        }
    }

    /**
     * Tests containsKey and then calls get, so a key stored with a null value (HashMap allows it)
     * returns null, not default_value.
     */
    public final String getValue(HashMap<String, String> mapping, String key, String default_value) {
        if (mapping.containsKey(key)){
            return mapping.get(key);
        }
        return default_value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setTimeout(long timeout) {

    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public String getLabel() {
        return label;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTarget() {
        return target;
    }

    public int getPriority() {
        return priority;
    }

    public int getOffset() {
        return offset;
    }

    public int getCount() {
        return count;
    }

    /** The key the downloaded file's path is stored under: the link it is downloaded from. */
    public String getFilePath() {
        // Returns linkUrl unchanged, so the path key is the same string isResumable looks up in
        // keepFlags.
        return linkUrl;
    }

    /** A download of the link was started (and not cancelled). */
    public boolean isResumable() {
        // The null check makes this return false before TaskManager's instance exists, instead of
        // throwing.
        return TaskManager.instance != null && TaskManager.instance.keepFlags.containsKey(linkUrl);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
