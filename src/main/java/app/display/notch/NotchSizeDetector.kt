/*
 * Brand-specific notch detector that asks device classes, loaded by name through the context's
 * class loader, whether the screen has a notch and how large it is. hasNotch hands off to
 * getSystemProperty. getCutoutRect reads a notch flag and a size array reflectively, then passes
 * the chosen inset to rectForRotation.
 */
package app.display.notch

import android.content.Context
import android.graphics.Rect
import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils
import java.lang.reflect.InvocationTargetException

class NotchSizeDetector : NotchDetector() {

  @Throws(IllegalAccessException::class, InvocationTargetException::class)
  override fun hasNotch(ctx: Context): Boolean {
    return getSystemProperty(ctx = ctx)
  }

  /** Queries the notch state and size reflectively; any failure leaves the inset at 0. */
  override fun getCutoutRect(ctx: Context): Rect {
    var safeInset = 0
    try {
      val clazz =
        ctx.classLoader.loadClass(
          HexDecryptUtils.decrypt(byteArrayOf(), 0)
        )
      val hasNotch =
        clazz
          .getMethod(
            Base64DecryptUtils.decrypt(byteArrayOf(), 200)
          )
          .invoke(clazz) as Boolean
      val rect =
        clazz
          .getMethod(
            Base64DecryptUtils.decrypt(byteArrayOf(), 89)
          )
          .invoke(clazz) as IntArray
      if (hasNotch) {
        // Only the second element of the size array is used, so {w, 80} gives an inset of 80; a
        // shorter array throws inside the try and the inset stays 0.
        safeInset = rect[1].toString().toInt()
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }

    return rectForRotation(ctx, safeInset)
  }

  @Throws(IllegalAccessException::class, InvocationTargetException::class)
  fun getSystemProperty(ctx: Context): Boolean {
    // A missing class or method gives false; access and invocation errors are declared and left to
    // the caller.
    try {
      val clazz =
        ctx.classLoader.loadClass(
          Base64DecryptUtils.decrypt(byteArrayOf(), 54)
        )

      return clazz
        .getMethod(HexDecryptUtils.decrypt(byteArrayOf(), 66))
        .invoke(clazz) as Boolean
    } catch (e: ClassNotFoundException) {
      e.printStackTrace()
    } catch (e: NoSuchMethodException) {
      e.printStackTrace()
    }
    return false
  }
}
