/*
 * Detects a display cutout by loading a class by name at runtime and calling its static boolean
 * method once for each of two flag values; a notch is reported when either call returns true.
 */
package app.display.notch

import android.annotation.SuppressLint
import android.content.Context

import com.android.lib.string.decrypt.Base64DecryptUtils
import java.lang.reflect.Method

internal class ReflectiveNotchDetector : NotchDetector() {
    /**
     * The non-short-circuit or queries both flags even when the first one is already set.
     */
    override fun hasNotch(context: Context): Boolean = hasCutoutFlag(32) or hasCutoutFlag(8)

    // Asks a hidden static method whether the given cutout flag is set.
    @SuppressLint("PrivateApi")
    fun hasCutoutFlag(flag: Int): Boolean {
        try {
            val windowManagerClass: Class<*> = Class.forName(Base64DecryptUtils.decrypt(byteArrayOf(), 6))
            val getMethod: Method = windowManagerClass.getMethod(Base64DecryptUtils.decrypt(byteArrayOf(), 140), Int::class.javaPrimitiveType)
            // Passing the Class object as the receiver works because a static method ignores it.
            return getMethod.invoke(windowManagerClass, flag) as Boolean
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            return false
        }
    }
}
