/*
 * Collects a view and seven integer sizes through a fluent Builder, whose build call constructs an
 * AdViewBinder from it. The constructor reads every size through the Builder's static getters but
 * keeps only the view, and getView returns it. Sizes that are never set stay 0.
 */
package ad.sdk.ads.widget;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class AdViewBinder {

    public View view;

    /**
     * Each size getter is called and its result discarded. Only the view passed to the Builder
     * constructor is stored.
     */
    public AdViewBinder(@NonNull Builder builder) {
        Builder.getDefaultValue(builder);
        Builder.getLogoSize(builder);
        Builder.getCtaSize(builder);
        Builder.getIconSize(builder);
        Builder.getTitleSize(builder);
        Builder.getCloseButtonSize(builder);
        Builder.getMainSize(builder);
        Builder.getBodySize(builder);
        this.view = Builder.getAd(builder);
    }

    public View getView() {
        return this.view;
    }

    public static final class Builder {
        public View ad;
        public int bodySize;
        public int closeButtonSize;
        public int ctaSize;
        /**
         * A fixed 0, read only by getDefaultValue.
         */
        public final int defaultValue = 0;
        public int iconSize;
        public int logoSize;
        public int mainSize;
        public int titleSize;

        public Builder(View view) {
            // The empty map is created and discarded. The Builder's only required input is the
            // view.
            Collections.emptyMap();
            this.ad = view;
        }

        public static int getDefaultValue(Builder builder) {
            return builder.defaultValue;
        }

        public static int getIconSize(Builder builder) {
            return builder.iconSize;
        }

        public static View getAd(Builder builder) {
            return builder.ad;
        }

        public static int getLogoSize(Builder builder) {
            return builder.logoSize;
        }

        public static int getCloseButtonSize(Builder builder) {
            return builder.closeButtonSize;
        }

        public static int getTitleSize(Builder builder) {
            return builder.titleSize;
        }

        public static int getMainSize(Builder builder) {
            return builder.mainSize;
        }

        public static int getBodySize(Builder builder) {
            return builder.bodySize;
        }

        public static int getCtaSize(Builder builder) {
            return builder.ctaSize;
        }

        /**
         * Each setter returns the same Builder so calls can be chained. Example: new
         * Builder(v).setIconSize(48).setTitleSize(16).build().getView() returns v, with the other
         * sizes left at 0.
         */
        @NonNull
        public final Builder setCtaSize(int i) {
            this.ctaSize = i;
            return this;
        }

        @NonNull
        public final Builder setIconSize(int i) {
            this.iconSize = i;
            return this;
        }

        @NonNull
        public final Builder setLogoSize(int i) {
            this.logoSize = i;
            return this;
        }

        @NonNull
        public final Builder setTitleSize(int i) {
            this.titleSize = i;
            return this;
        }

        @NonNull
        public final Builder setCloseButtonSize(int i) {
            this.closeButtonSize = i;
            return this;
        }

        @NonNull
        public final Builder setBodySize(int i) {
            this.bodySize = i;
            return this;
        }

        @NonNull
        public final Builder setMainSize(int i) {
            this.mainSize = i;
            return this;
        }

        @NonNull
        public final AdViewBinder build() {
            return new AdViewBinder(this);
        }
    }
}
