/*
 * Lets an implementer receive an Android Context through its single method.
 */
package app.binding.types;

import android.content.Context;

/**
 * 以Context作为参数的回调
 */
public interface ContextCallback {

    void onAttach(Context context);
}
