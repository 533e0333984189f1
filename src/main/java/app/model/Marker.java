/*
 * Pairs a text with an integer index; the constructor sets both public fields.
 */
package app.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class Marker {
    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{},236)+text+'\''+Base64DecryptUtils.decrypt(new byte[]{},161)+index+'}';
    }

    public Marker(String text, int index) {
        this.text = text;
        this.index = index;
    }

    public String text;
    public int index;
}
