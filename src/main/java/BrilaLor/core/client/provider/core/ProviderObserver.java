/*
 * Content observer that, when its registered URI changes, runs IdProviderClient.request again with
 * the stored type and useCaseId, refreshing the client's cached result. It is built with no
 * Handler, so onChange is not posted to any particular looper.
 */
package BrilaLor.core.client.provider.core;

import android.database.ContentObserver;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ProviderObserver extends ContentObserver {
    public IdProviderClient client;
    public int type;
    public String useCaseId;

    public ProviderObserver(IdProviderClient client, int type, String useCaseId) {
        super(null);
        this.client = client;
        this.type = type;
        this.useCaseId = useCaseId;
    }

    @Override
    public void onChange(boolean selfChange) {
        IdProviderClient client = this.client;
        if (client != null) {
            // request can block this thread for up to 2000 ms while waiting for the provider
            // query.
            client.request(this.type, this.useCaseId);
        } else {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 54));
        }
    }
}
