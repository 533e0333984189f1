// Stand-in for the ad mediation SDK's error object: a code, the network's code and a message.
package com.xiaomi.ad.mediation;

public class MMAdError {
    /** No ad for this placement (the stand-in's answer to an empty placement id). */
    public static final int LOAD_NO_FILL = -100;
    /** The request could not be made (no activity or container to show in). */
    public static final int LOAD_REQUEST_ERROR = -200;
    /** The ad could not be shown. */
    public static final int SHOW_ERROR = -300;

    public int errorCode;
    public String externalErrorCode = "";
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
