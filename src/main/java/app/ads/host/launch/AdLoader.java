/*
 * Holds two launch flags copied from a Builder. The builder also keeps cache, log, analytics and
 * crash-report flags, which the AdLoader does not copy.
 */
package app.ads.host.launch;

public final class AdLoader {
    public final boolean debugEnabled;
    public final boolean remoteEnabled;

    /**
     * Reads the builder's fields once, when the object is built, so later changes to the builder
     * do not reach this instance.
     */
    public AdLoader(Builder builder) {
        debugEnabled = builder.debugEnabled;
        remoteEnabled = builder.remoteEnabled;

    }

    public boolean isRemoteEnabled() {
        return remoteEnabled;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static final class Builder {

        /**
         * By default every flag is on except debug, and build() keeps whatever values the setters
         * leave.
         */
        public boolean debugEnabled = false;
        public boolean cacheEnabled = true;
        public boolean logEnabled = true;
        public boolean analyticsEnabled = true;
        public boolean crashReportEnabled = true;
        public boolean remoteEnabled = true;

        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder disableCache() {
            this.cacheEnabled = false;
            return this;
        }

        public Builder disableCrashReport() {
            this.crashReportEnabled = false;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
