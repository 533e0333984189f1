package app.ads.host.launch;

import android.app.Application;
import android.content.Context;

public class MainApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AdInfo.attachContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdInfo.onAppCreate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
