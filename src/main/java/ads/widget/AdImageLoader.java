package ads.widget;

import android.view.View;

import ad.sdk.ads.widget.AdCallbackHolder;

/**
 * 原生广告视图的 id 绑定：记下标题、主图、图标、按钮等子视图的 id，生成 AdCallbackHolder
 */
public interface AdImageLoader {

    AdCallbackHolder getSlot();

    final class AdImageLoaderImpl implements AdImageLoader {
        private final View view;
        private final AdCallbackHolder.Builder builder;

        public AdImageLoaderImpl(View view) {
            this.view = view;
            this.builder = new AdCallbackHolder.Builder(view);
        }

        public void setTitleId(int id) {
            builder.setTitleSize(id);
        }

        public void setMediaId(int id) {
            builder.setMainSize(id);
        }

        public void setLogoId(int id) {
            builder.setLogoSize(id);
        }

        public void setIconId(int id) {
            builder.setIconSize(id);
        }

        public void setButtonId(int id) {
            builder.setCtaSize(id);
        }

        public void setActionId(int id) {
            builder.setCtaSize(id);
        }

        public void setBodyId(int id) {
            builder.setBodySize(id);
        }

        public void setViewId(int id) {
            builder.setCloseButtonSize(id);
        }

        public View getView() {
            return view;
        }

        @Override
        public AdCallbackHolder getSlot() {
            return builder.build();
        }
    }
}
