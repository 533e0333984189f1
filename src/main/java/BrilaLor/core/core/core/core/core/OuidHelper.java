package BrilaLor.core.core.core.core.core;

import android.content.Context;

import BrilaLor.core.client.provider.core.IdProviderClient;

/** OuidSdk's access to the device id provider client (BrilaLor.core.client.provider.core.IdProviderClient). */
public final class OuidHelper {
    public static final String OUID = "OUID";

    public static final class Holder {
        public static final OuidHelper INSTANCE = new OuidHelper();

        private Holder() {
        }
    }

    private OuidHelper() {
    }

    public boolean isSupported(Context context) {
        return IdProviderClient.getInstance(context).isEnabled();
    }

    /** The id of the given name from the provider; only the OUID is served, anything else is null. */
    public String getValue(Context context, String name) {
        if (!OUID.equals(name)) {
            return null;
        }
        return IdProviderClient.getInstance(context).fetchOuid();
    }
}
