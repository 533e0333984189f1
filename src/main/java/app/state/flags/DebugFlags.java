/*
 * Plain static boolean that is false when the class loads, until other code sets it.
 */
package app.state.flags;

/**
 * 调试页（com.OO.o.settings.SettingsActivity）在本进程内是否已解锁
 */
public final class DebugFlags {
    public static boolean unlocked = false;

    private DebugFlags() {
    }
}
