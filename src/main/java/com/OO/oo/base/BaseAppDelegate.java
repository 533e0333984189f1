/*
 * Base for application delegates that receive the application's create and attach-context calls;
 * once setup completes, onInitFinish is called and isInited reports true from then on.
 */
package com.OO.oo.base;

import android.app.Application;
import android.content.Context;

public abstract class BaseAppDelegate {
    public boolean mIsInited = false;
    public abstract void onCreate(Application application);

    public abstract void attachBaseContext(Application application, Context context);

    public final boolean isInited() {
        return mIsInited;
    }

    public abstract int getPayType();

    public final void onInitFinish() {
        mIsInited = true;
    }
}
