/*
 * Immutable pair of a name and an arbitrary data object, both fixed when the response is built.
 */
package ad.sdk.core.adapter;

/**
 * 广告数据到达时交给视图的内容（onDataReady）
 */
public class AdResponse {
    public final String name;
    public final Object data;

    public AdResponse(String name, Object data) {
        this.name = name;
        this.data = data;
    }
}
