/*
 * Forwards the attaching of the base context and the app's creation to AdInfo. It also gives
 * WorkManager a default configuration when WorkManager asks for one.
 */
package app.ads.host.launch;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

public class MainApplication extends Application implements Configuration.Provider {
    @Override
    public void attachBaseContext(Context base) {
        // super runs first so the base context is already set before AdInfo receives it.
        super.attachBaseContext(base);
        AdInfo.attachContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdInfo.onAppCreate(this);
    }

    /** WorkManager (TaskManager's downloads) starts on first use with this: no start-up entry is merged in. */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
