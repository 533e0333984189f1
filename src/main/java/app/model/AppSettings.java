/*
 * Mutable holder for the text fields of one item: title, author, date, link, source, summary and
 * tag. The fields are public and are also reached through getters and setters, so both routes read
 * and write the same state. No value is checked, so any field may be null.
 */
package app.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AppSettings {
    public String source;
    public String title;
    public String tag;
    public String date;
    public String link;
    public String summary;
    public String author;

    /**
     * Leaves every field null until a setter or a direct assignment fills it.
     */
    public AppSettings(){}

    /**
     * Sets only the title; every other field stays null.
     */
    public AppSettings(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Joins label pieces decoded by the library helpers with each field in turn, putting a
        // single quote after each field and closing with a brace. Java string concatenation prints
        // a null field as the word null.
        return HexDecryptUtils.decrypt(new byte[]{},138)+title+'\''+Base64DecryptUtils.decrypt(new byte[]{},177)+author+'\''+
                Base64DecryptUtils.decrypt(new byte[]{},36)+date+'\''+Base64DecryptUtils.decrypt(new byte[]{},201)+link + '\''+Base64DecryptUtils.decrypt(new byte[]{},4)+
                source + '\''+HexDecryptUtils.decrypt(new byte[]{},235)+summary + '\''+Base64DecryptUtils.decrypt(new byte[]{},206)+tag + '\''+'}';
    }

    public String getAuthor() {
        return author;
    }

    public String getDate() {
        return date;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLink() {
        return link;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTag() {
        return tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
