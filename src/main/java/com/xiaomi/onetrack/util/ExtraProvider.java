package com.xiaomi.onetrack.util;

/**
 * Gives the host app's extra fields that are added to every event.
 */
public interface ExtraProvider {
    Object getExtra();
}
