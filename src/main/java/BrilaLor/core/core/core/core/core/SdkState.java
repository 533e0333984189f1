package BrilaLor.core.core.core.core.core;

/** State of ouid.sdk.OuidSdk: whether init ran and whether the device's id provider is supported. */
public final class SdkState {
    public static volatile boolean initialized;
    public static volatile boolean supported;

    private SdkState() {
    }
}
