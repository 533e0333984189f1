/*
 * Lazily created singleton that receives page callbacks through bindInfo.
 */
package app.sdk.bridge;

import callback.listener.MarkerCallbackSix;

public class SdkRegistry {
    public static SdkRegistry instance;

    public static SdkRegistry getInstance() {
        if (instance == null) {
            synchronized (SdkRegistry.class) {
                if (instance == null) {
                    instance = new SdkRegistry();
                }
            }
        }
        return instance;
    }

    public void bindInfo(MarkerCallbackSix callback) {
        // Throws ClassCastException when given any MarkerCallbackSix that is not a PageInfo.
        PageInfo pageInfo = (PageInfo) callback;
    }

}
