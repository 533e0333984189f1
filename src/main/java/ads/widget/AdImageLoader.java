/*
 * Collects the child view ids of a native ad layout into an AdViewBinder.Builder made on the root
 * view, and builds the binder when asked. Many setters are aliases that funnel into six builder
 * calls: main, title, body, icon, logo and button. setContainerId also keeps its id, so getUrl can
 * read the tag of that child instead of the root's tag.
 */
package ads.widget;

import android.view.View;

import ad.sdk.ads.widget.AdViewBinder;

/**
 * 原生广告视图的 id 绑定：记下主图、标题、描述、图标、按钮、标识等子视图的 id，
 * 生成 AdViewBinder（Builder 的 *Size 字段存的是这些 id）
 */
public class AdImageLoader {
    private final View view;
    private final AdViewBinder.Builder builder;
    private int containerId;

    public AdImageLoader(View view) {
        this.view = view;
        this.builder = new AdViewBinder.Builder(view);
    }

    public View getView() {
        return view;
    }

    // 主图 / 媒体
    public void setMediaId(int id) {
        builder.setMainSize(id);
    }

    public void setImageId(int id) {
        setMediaId(id);
    }

    public void setMediaContainerId(int id) {
        setMediaId(id);
    }

    public void bindMedia(int id) {
        setMediaId(id);
    }

    public void bindMediaView(int id) {
        setMediaId(id);
    }

    public void setContainerId(int id) {
        // The container id is also used as the media id, and it is kept for getUrl.
        containerId = id;
        setMediaId(id);
    }

    // 标题 / 描述
    public void setTitleId(int id) {
        builder.setTitleSize(id);
    }

    public void bindTitle(int id) {
        setTitleId(id);
    }

    /**
     * Subtitle has no slot of its own and goes to the body slot, as do text, the description
     * binders and setViewId.
     */
    public void setSubtitleId(int id) {
        setBodyId(id);
    }

    public void setBodyId(int id) {
        builder.setBodySize(id);
    }

    public void setTextId(int id) {
        setBodyId(id);
    }

    public void bindDesc(int id) {
        setBodyId(id);
    }

    public void bindDescription(int id) {
        setBodyId(id);
    }

    // 图标 / 标识
    public void setIconId(int id) {
        builder.setIconSize(id);
    }

    public void setLogoId(int id) {
        builder.setLogoSize(id);
    }

    public void bindLogo(int id) {
        setLogoId(id);
    }

    /**
     * The logo container, base and info ids all land in the logo slot.
     */
    public void setLogoContainerId(int id) {
        setLogoId(id);
    }

    public void setBaseId(int id) {
        setLogoId(id);
    }

    public void setInfoId(int id) {
        setLogoId(id);
    }

    // 按钮
    public void setButtonId(int id) {
        builder.setCtaSize(id);
    }

    /**
     * The action, action text and bottom ids all land in the button slot.
     */
    public void setActionId(int id) {
        setButtonId(id);
    }

    public void setActionTextId(int id) {
        setButtonId(id);
    }

    public void setBottomId(int id) {
        setButtonId(id);
    }

    public void bindButton(int id) {
        setButtonId(id);
    }

    // 描述（调用方传的是描述文字视图的 id）
    public void setViewId(int id) {
        setBodyId(id);
    }

    /**
     * 素材容器上挂着的图片地址（容器视图的 tag）
     */
    public String getUrl() {
        // Without a container id, or when no child has that id, the root view's tag is used
        // instead. For example, after setContainerId(5), a child with id 5 tagged "x" yields "x".
        // A tag that is not a String yields null.
        View container = containerId != 0 ? view.findViewById(containerId) : null;
        Object tag = container != null ? container.getTag() : view.getTag();
        return tag instanceof String ? (String) tag : null;
    }

    public AdViewBinder getViewBinder() {
        return builder.build();
    }

    /**
     * Concrete subclass that adds nothing to the base.
     */
    public static final class AdImageLoaderImpl extends AdImageLoader {
        public AdImageLoaderImpl(View view) {
            super(view);
        }
    }
}
