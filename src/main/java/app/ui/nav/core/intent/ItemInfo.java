/*
 * Holds the display data for one navigation item so Android can pass it between components as a
 * Parcel. writeToParcel writes the fields in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists must always change
 * together.
 */
package app.ui.nav.core.intent;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class ItemInfo implements Parcelable {

    public String title;
    public int mode;
    public int scale;
    public int offset;
    public int version;
    public int level;
    public String summary;
    public String url;
    public String tag;
    public String author;
    public String subtitle;
    public Bitmap icon;
    public String iconUrl;
    public int count;

    /**
     * Sets scale, version, level and count to 1 and mode and offset to 0; subtitle is never
     * assigned here, so it stays null.
     */
    public ItemInfo() {
        title = HexDecryptUtils.decrypt(new byte[]{}, 7);
        mode = 0;
        scale = 1;
        offset = 0;
        version = 1;
        level = 1;
        summary = HexDecryptUtils.decrypt(new byte[]{},  147);
        url = "";
        tag = "";
        author = null;
        icon = null;
        iconUrl = null;
        count = 1;
    }

    /**
     * The fields are read in exactly the order writeToParcel writes them, with level before
     * version in both, unlike the field declarations; any mismatch would shift every later value.
     */
    public ItemInfo(Parcel in) {
        this.title = in.readString();
        this.summary = in.readString();
        this.mode = in.readInt();
        this.scale = in.readInt();
        this.offset = in.readInt();
        this.level = in.readInt();
        this.version = in.readInt();
        this.url = in.readString();
        this.tag = in.readString();
        this.author = in.readString();
        this.subtitle = in.readString();
        this.iconUrl = in.readString();
        // Uses the Bitmap class loader to match writeParcelable, and a null icon comes back as
        // null.
        this.icon = in.readParcelable(Bitmap.class.getClassLoader());
        this.count = in.readInt();
    }

    public static final Creator<ItemInfo> CREATOR = new Creator<ItemInfo>() {
        @Override
        public ItemInfo createFromParcel(Parcel in) {
            return new ItemInfo(in);
        }

        @Override
        public ItemInfo[] newArray(int size) {
            return new ItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeInt(mode);
        dest.writeInt(scale);
        dest.writeInt(offset);
        dest.writeInt(level);
        dest.writeInt(version);
        dest.writeString(url);
        dest.writeString(tag);
        dest.writeString(author);
        dest.writeString(subtitle);
        dest.writeString(iconUrl);
        // The bitmap is written with flags 0 rather than the caller's flags.
        dest.writeParcelable(icon, 0);
        dest.writeInt(count);
    }
}
