/*
 * Carries an id and key pair, fixed once built and read through public fields.
 */
package ad.sdk.core.adapter;

/**
 * 广告平台的账号信息（应用 id 与 key），交给平台初始化
 */
public class AdSource {
    public final String appId;
    public final String appKey;

    /**
     * Arguments are stored unchecked, so null or empty values pass through.
     */
    public AdSource(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
