package app.binding.types;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * 统计服务
 */
public interface StatsService {
    void init3(Context context);

    void onResume(Activity activity);

    void onCreate(Activity activity);

    void crashUpload2(String s, HashMap<String, Object> data);

    void onPause(Activity activity);

    void applicationAttachBaseContext2(Application application, Context context);

    void warmUp();

    void applicationOnCreate2(Application application);

    void event2(Context context, String name, HashMap<String, String> data);
}
