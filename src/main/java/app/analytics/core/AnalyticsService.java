/*
 * Abstract contract for an analytics backend: subclasses set themselves up through init and
 * receive activity lifecycle callbacks, named events with no value, a string value or a map of
 * values, and payment reports.
 */
package app.analytics.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AnalyticsService {


    public abstract boolean init(Context context);

    /**
     * The only method with a body, and that body is empty, so calls are dropped unless a subclass
     * overrides it.
     */
    public void trackEvent(Context ctx, String event, HashMap<String, String> eventValue) {

    }

    ;

    public abstract void event(Context ctx, String event);

    public abstract void event(Context ctx, String event, HashMap<String, String> eventValue);

    public abstract void event(Context ctx, String event, String eventValue);


    public abstract void onResume(Activity activity);

    public abstract void onCreate(Activity activity);

    public abstract void onPause(Activity activity);

    /**
     * The two pay overloads differ by an extra string and purchase count; each subclass decides
     * what the values mean.
     */
    public abstract void pay(double v, double price, int count);

    public abstract void pay(double v, String s, int purchaseCount, double price, int count);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
