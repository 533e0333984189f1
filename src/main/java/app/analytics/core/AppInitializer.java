/*
 * Abstract hook that prepares a component from the Application and reports a boolean.
 */
package app.analytics.core;

import android.app.Application;

public abstract class AppInitializer {
    public abstract boolean init(Application application);
}
