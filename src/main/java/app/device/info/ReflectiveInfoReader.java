package app.device.info;

import android.content.Context;

import java.lang.reflect.Method;

public class ReflectiveInfoReader {
    public final Context context;
    public Method method;
    public Class clazz;
    public Object instance;

    public ReflectiveInfoReader(Context context) {
        this.context = context;
        try {
            clazz = Class.forName(
                (String) Bridge.invoke(16777217, 0, 0L, "", new byte[]{})
            );
            instance = clazz.newInstance();
        } catch (Exception ignored) {
        }
        try {
            method = clazz.getMethod(
                (String) Bridge.invoke(16777217, 0, 0L, "", new byte[]{}),
                Context.class
            );
        } catch (Exception ignored) {
        }
    }

    public String invoke() {
        if (instance == null || method == null) {
            return null;
        }
        try {
            return (String) method.invoke(instance, context);
        } catch (Exception ignored) {
        }
        return null;
    }
}
