/*
 * Looks up one string through a content provider: query turns the type code into a URI, adding
 * useCaseId for types 1 and 2, reads one named column from the first row, and returns it, or null
 * when the cursor is null or has no rows.
 */
package BrilaLor.core.client.provider.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ProviderQuery {
    public Context context;

    public ProviderQuery(Context context) {
        this.context = context;
    }

    /**
     * Only the first row of the result is read; any further rows are ignored.
     */
    public String query(int type, String useCaseId) {
        String value = null;

        Uri uri = null;
        switch (type) {
            case 0:
                uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 32));
                break;
            case 1:
                // useCaseId is appended straight to the base string, so it becomes the tail of the
                // URI.
                uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 135) + useCaseId);
                break;
            case 2:
                uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 22) + useCaseId);
                break;
            case 4:
                uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 26));
                break;
        }

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 19)));
            }
            // The cursor is closed whether or not a row was found, so it is released on the
            // empty-result path too.
            cursor.close();
        } else {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 129));
        }
        return value;
    }
}
