/*
 * Builds a dialog with the given theme and content layout, then sets the window's width and height
 * from dp values in which negatives pick layout constants; with no window the dialog keeps its
 * default size.
 */
package sdk.ads.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.sdk.core.internal.ui.DensityUtils;

/**
 * 固定宽高（dp，负数为 LayoutParams 常量）的弹窗，内容取自给定布局
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, float width, float height, int layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = size(context, width);
            params.height = size(context, height);
            // The changed params take effect only once they are written back to the window.
            window.setAttributes(params);
        }
    }

    /**
     * An input of -1 gives MATCH_PARENT and any other negative, such as -2 or -0.5, gives
     * WRAP_CONTENT; zero and positive values are converted from dp to pixels.
     */
    private static int size(Context context, float value) {
        if (value < 0) {
            return value == -1.0F ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return DensityUtils.dp(context, value);
    }
}
