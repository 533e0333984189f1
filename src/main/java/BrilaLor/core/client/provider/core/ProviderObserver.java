package BrilaLor.core.client.provider.core;

import android.database.ContentObserver;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ProviderObserver extends ContentObserver {
    public IdProviderClient currentUrl;
    public int type;
    public String context;

    public ProviderObserver(IdProviderClient ouid, int type, String useCaseId) {
        super(null);
        this.currentUrl = ouid;
        this.type = type;
        this.context = useCaseId;
    }

    @Override
    public void onChange(boolean selfChange) {
        IdProviderClient ouid = this.currentUrl;
        if (ouid != null) {
            ouid.request(this.type, this.context);
        } else {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 54));
        }
    }
}
