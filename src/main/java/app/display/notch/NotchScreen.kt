package app.display.notch

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import androidx.annotation.RequiresApi
import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils
import java.lang.reflect.InvocationTargetException
import java.util.Locale

/**
 * Notch screen adaptation helpers.
 */
object NotchScreen {

  /**
   * Whether there is a notch screen
   *
   * @param act current activity
   * @return whether there is a notch screen
   */
  @JvmStatic
  @Throws(IllegalAccessException::class, InvocationTargetException::class)
  fun hasNotch(act: Activity): Boolean {
    var ret = false

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      ret = getDisplayCutout(act) != null
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      ret = createDetector().hasNotch(act)
    }

    return ret
  }

  /**
   * Get the visible display frame reduced by the notch insets
   *
   * @param act current activity
   * @return visible display frame without the notch area
   */
  @JvmStatic
  @Throws(IllegalAccessException::class, InvocationTargetException::class)
  fun getCutoutRect(act: Activity): Rect {
    val rect = getVisibleDisplayFrame(act)

    val cutout =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        getSafeInsetRect(act)
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        getCutoutRectO(act)
      } else {
        Rect()
      }

    rect.left += cutout.left
    rect.top += cutout.top
    rect.right -= cutout.right
    rect.bottom -= cutout.bottom

    return rect
  }

  /**
   * Get the display cutout of the activity's window.
   *
   * @param act current activity
   * @return the display cutout, or null if there is none
   */
  @RequiresApi(Build.VERSION_CODES.P)
  fun getDisplayCutout(act: Activity): DisplayCutout? {
    return (act.window.decorView.rootWindowInsets
      ?: throw NullPointerException(
        Base64DecryptUtils.decrypt(byteArrayOf(), 189)
      )).displayCutout
  }

  /**
   * Get the safe insets of the display cutout.
   *
   * @param act current activity
   * @return the safe inset rectangle, empty if there is no cutout
   */
  @RequiresApi(Build.VERSION_CODES.P)
  fun getSafeInsetRect(act: Activity): Rect {
    return getDisplayCutout(act)?.let {
      Rect(it.safeInsetLeft, it.safeInsetTop, it.safeInsetRight, it.safeInsetBottom)
    } ?: Rect()
  }

  /**
   * Get the visible display frame of the activity's window.
   *
   * @param act current activity
   * @return visible display frame
   */
  fun getVisibleDisplayFrame(act: Activity): Rect {
    return Rect().apply { act.window.decorView.getWindowVisibleDisplayFrame(this) }
  }

  /**
   * Create a notch screen detector based on the device brand.
   *
   * @return notch screen detector
   */
  @RequiresApi(Build.VERSION_CODES.O)
  fun createDetector(): NotchDetector {
    return when (
      brand.uppercase(
        Locale.ROOT
        /* locale = */
      )
    ) {
      Base64DecryptUtils.decrypt(byteArrayOf(), 147) -> NotchSizeDetector()

      HexDecryptUtils.decrypt(byteArrayOf(), 205) -> ReflectiveNotchDetector()

      HexDecryptUtils.decrypt(byteArrayOf(), 195) -> SystemFeatureNotchDetector()

      HexDecryptUtils.decrypt(byteArrayOf(), 233) -> SystemPropertyNotchDetector()

      else -> NotchDetector()
    }
  }

  /** Get the device brand name */
  val brand: String
    get() = Build.BRAND

  /**
   * Get the notch insets from the brand-specific detector.
   *
   * @param act current activity
   * @return the notch insets, empty if there is no notch
   */
  @RequiresApi(Build.VERSION_CODES.O)
  @Throws(IllegalAccessException::class, InvocationTargetException::class)
  fun getCutoutRectO(act: Activity): Rect {
    return createDetector().takeIf { it.hasNotch(act) }?.getCutoutRect(act) ?: Rect()
  }
}
