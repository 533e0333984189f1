/*
 * Implements StatsService by passing every call straight to the AnalyticsBridge singleton,
 * renaming lifecycle methods such as onResume to activityOnResume. It holds no state of its own,
 * so all behaviour lives in the bridge.
 */
package app.sdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talmetec.bridge.AnalyticsBridge;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import app.binding.types.StatsService;

@ServiceImpl
public class AnalyticsServiceImpl implements StatsService {
    @Override
    public void init(Context context) {
        AnalyticsBridge.getInstance().init(context);
    }

    @Override
    public void onResume(Activity activity) {
        AnalyticsBridge.getInstance().activityOnResume(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        AnalyticsBridge.getInstance().activityOnCreate(activity);
    }

    @Override
    public void crashUpload(String s, HashMap<String, Object> data) {
        AnalyticsBridge.getInstance().crashUpload(s, data);
    }

    @Override
    public void onPause(Activity activity) {
        AnalyticsBridge.getInstance().activityOnPause(activity);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        AnalyticsBridge.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void warmUp() {
        // 提前获取单例
        AnalyticsBridge.getInstance();
    }

    @Override
    public void applicationOnCreate(Application application) {
        AnalyticsBridge.getInstance().applicationOnCreate(application);
    }

    @Override
    public void event(Context context, String name, HashMap<String, String> data) {
        AnalyticsBridge.getInstance().event(context, name, data);
    }
}
