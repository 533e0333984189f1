/*
 * Base type for startup steps that StartupManager creates by class name; the instance is kept only
 * if init returns true.
 */
package app.startup.init;

import android.content.Context;

public abstract class Initializer {

    public abstract boolean init(Context context);
}
