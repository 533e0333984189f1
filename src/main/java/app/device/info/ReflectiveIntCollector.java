package app.device.info;

import android.content.Context;

import java.lang.reflect.Constructor;
import ad.manager.core.Base64Codec;
import java.lang.reflect.Method;

public final class ReflectiveIntCollector extends Dispatcher.Handler {
    @Override
    public Object handle(int t, long st, String ctx, Object params) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();

        // Reads a double through a reflective call and returns it as an integer string
        double y=0;
        try {
            /* 类名 */
            String className = new String(
                Base64Codec.decode((String) Bridge.invoke(16777217, 0, 0L, "", new byte[]{}))
            );
            Class<?> clazz = Class.forName(className);
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            Object instance = constructor.newInstance(context);

            String methodName = new String(
                Base64Codec.decode((String) Bridge.invoke(16777217, 0, 0L, "", new byte[]{}))
            );
            Method method = clazz.getDeclaredMethod(methodName, String.class);
            method.setAccessible(true);

            String argument = new String(
                Base64Codec.decode((String) Bridge.invoke(16777217, 0, 0L, "", new byte[]{}))
            );

            y = (Double) method.invoke(instance, argument);
        } catch (Throwable ignored) {
        }
        return Integer.toString((int) y);
    }
}
