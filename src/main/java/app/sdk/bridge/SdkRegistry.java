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

    public PageInfo pageInfo;

    public void bindInfo(MarkerCallbackSix callback) {
        PageInfo pageInfo = (PageInfo) callback;
        this.pageInfo = pageInfo;
    }

    /**
     * @return 最近一次登录得到的用户信息（uid、昵称、session），未登录时为 null
     */
    public PageInfo getPageInfo() {
        return pageInfo;
    }

}
