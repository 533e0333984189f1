/*
 * Supplies the default notch detector, which never reports a notch and turns a named dimension
 * resource into an inset rectangle. getCutoutRect looks up the inset size, and the shared final
 * rectForRotation places it on the screen edge that matches the current display rotation.
 */
package app.display.notch

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Surface
import android.view.WindowManager
import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils
import java.lang.reflect.InvocationTargetException

open class NotchDetector {

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    open fun hasNotch(ctx: Context): Boolean {
        // The base detector never reports a notch, so NotchScreen.getCutoutRectO returns an empty
        // Rect for brands that get this class.
        return false
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    open fun getCutoutRect(ctx: Context): Rect {
        val resId =
            ctx.resources.getIdentifier(
                /* name = */ Base64DecryptUtils.decrypt(byteArrayOf(), 253),
                /* defType = */
                Base64DecryptUtils.decrypt(byteArrayOf(), 229),
                /* defPackage = */
                Base64DecryptUtils.decrypt(byteArrayOf(), 220)
            )
        // getIdentifier returns 0 when no such resource exists, so the inset falls back to 0.
        val safeInset =
            if (resId > 0) ctx.resources.getDimensionPixelOffset(resId)
            else 0

        return rectForRotation(ctx, safeInset)
    }

    /** Notch insets for the current screen rotation */
    fun rectForRotation(ctx: Context, size: Int): Rect {
        val windowManager = ctx.getSystemService(
            /* p0 = */ HexDecryptUtils.decrypt(byteArrayOf(), 168)
        ) as WindowManager
        // The Rect holds inset sizes per edge, not coordinates. For example, size 80 at
        // ROTATION_90 gives Rect(80, 0, 0, 0), a left inset. ROTATION_180 falls to else, which
        // gives all zeros.
        return when (windowManager.defaultDisplay.rotation) {
            /* portrait */
            Surface.ROTATION_0 -> Rect(0, size, 0, 0)
            /* landscape */
            Surface.ROTATION_90 -> Rect(size, 0, 0, 0)
            /* reverse landscape */
            Surface.ROTATION_270 -> Rect(0, 0, size, 0)
            else -> Rect(0, 0, 0, 0)
        }
    }
}
