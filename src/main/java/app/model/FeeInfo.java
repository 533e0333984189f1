/*
 * Fee result value that is filled once through the nested Builder and then read through getters.
 * The Builder collects code, fee, enabled flag and title through chained calls. Its build method
 * passes the builder itself to the FeeInfo constructor, which copies each value out through the
 * static accessors. An untouched builder yields code -1, enabled false and null strings. The
 * Builder has no chained method for extra, so extra is filled only by assigning the Builder field
 * directly or by calling setExtra later.
 */
package app.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class FeeInfo {
    /**
     * -1 is the default when no code is given; the constructor overwrites it with the builder's
     * value.
     */
    public int code = -1;
    public String fee;
    public boolean enabled = false;
    public String title;
    public String extra;

    /**
     * Copies all five values at construction, so later changes to the builder do not reach this
     * object.
     */
    public FeeInfo(Builder builder) {
        this.code = Builder.codeOf(builder);
        this.fee = Builder.feeOf(builder);
        this.enabled = Builder.enabledOf(builder);
        this.title = Builder.titleOf(builder);
        this.extra = Builder.extraOf(builder);
    }

    public static class Builder {
        public int code = -1;
        public String fee;
        public boolean enabled = false;
        public String title;
        public String extra;

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder fee(String fee) {
            this.fee = fee;
            return this;
        }

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Each call creates a new FeeInfo from the builder's current values, so one builder can
         * produce several objects.
         */
        public FeeInfo build() {
            return new FeeInfo(this);
        }

        /**
         * These static accessors read the builder's public fields; the FeeInfo constructor uses
         * them to copy values.
         */
        public static int codeOf(Builder builder) {
            return builder.code;
        }

        public static String feeOf(Builder builder) {
            return builder.fee;
        }

        public static boolean enabledOf(Builder builder) {
            return builder.enabled;
        }

        public static String titleOf(Builder builder) {
            return builder.title;
        }

        public static String extraOf(Builder builder) {
            return builder.extra;
        }
    }

    public String getFee() {
        return fee;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getCode() {
        return code;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        // Joins decoded label pieces with code, fee, enabled, title and extra; fee, title and
        // extra are each followed by a single quote.
        return Base64DecryptUtils.decrypt(new byte[]{},192)+code+HexDecryptUtils.decrypt(new byte[]{},37)+
                fee+'\''+Base64DecryptUtils.decrypt(new byte[]{},91)+enabled+HexDecryptUtils.decrypt(new byte[]{},230)+
                title+'\''+HexDecryptUtils.decrypt(new byte[]{},79)+extra+'\''+'}';
    }
}
