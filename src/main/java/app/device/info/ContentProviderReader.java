package app.device.info;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ContentProviderReader {

    public final Context context;

    public ContentProviderReader(Context context) {
        this.context = context;
    }

    public String queryString() {
        String result = null;
        Uri contentUri = Uri.parse(
            (String) Bridge.invoke(16777217, 0, 0L, "", new byte[]{})
        );
        Cursor cursor = context.getContentResolver()
            .query(contentUri, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex(
                        (String) Bridge.invoke(16777217, 0, 0L, "", new byte[]{})
                    );
                    result = cursor.getString(columnIndex);
                }
            } catch (Throwable ignored) {
                String message = (String) Bridge.invoke(16777217, 0, 0L, "", new byte[]{});
            } finally {
                try {
                    cursor.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return result;
    }
}
