package app.binding.types;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * 统计服务
 */
public interface StatsService {
    void init(Context context);

    void onResume(Activity activity);

    void onCreate(Activity activity);

    void crashUpload(String s, HashMap<String, Object> data);

    void onPause(Activity activity);

    void applicationAttachBaseContext(Application application, Context context);

    void warmUp();

    void applicationOnCreate(Application application);

    void event(Context context, String name, HashMap<String, String> data);
}
