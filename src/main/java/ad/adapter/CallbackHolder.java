/*
 * Wraps one AdData in a holder whose public final field and getter hand back the same reference.
 */
package ad.adapter;

import ads.widget.AdData;

/**
 * 原生素材到达或变化时交给监听者的内容
 */
public class CallbackHolder {
    public final AdData data;

    public CallbackHolder(AdData data) {
        this.data = data;
    }

    public AdData getData() {
        return data;
    }
}
