/*
 * Detects a notch by comparing a system property, read through reflection, with an expected
 * string, and sizes the cutout from a dimension resource looked up by name. The property reader
 * loads a class whose name is decrypted once per instance and calls its static two-string getter.
 */
package app.display.notch

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect

import com.android.lib.string.decrypt.Base64DecryptUtils
import com.android.lib.string.decrypt.HexDecryptUtils
import java.lang.reflect.Method

internal class SystemPropertyNotchDetector : NotchDetector() {
    @JvmField
    val systemPropertiesClassName: String = Base64DecryptUtils.decrypt(byteArrayOf(), 228)

    /**
     * If the property cannot be read, the default string is compared instead of the real value.
     */
    override fun hasNotch(context: Context): Boolean = getSystemProperty(HexDecryptUtils.decrypt(byteArrayOf(), 42), Base64DecryptUtils.decrypt(byteArrayOf(), 45)) == Base64DecryptUtils.decrypt(byteArrayOf(), 208)

    override fun getCutoutRect(context: Context): Rect {
        val resources: Resources = context.resources
        @SuppressLint("DiscouragedApi", "InternalInsetResource") val resourceId: Int = resources.getIdentifier(
            HexDecryptUtils.decrypt(byteArrayOf(), 48), HexDecryptUtils.decrypt(byteArrayOf(), 47), Base64DecryptUtils.decrypt(byteArrayOf(), 127),
        )
        // getIdentifier returns 0 when nothing matches, so a missing resource gives a size of 0.
        val dimensionPixelSize: Int = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        // A size of 0 falls back to the base rectangle; any other size goes to rectForRotation.
        return if (dimensionPixelSize == 0) super.getCutoutRect(context) else rectForRotation(context, dimensionPixelSize)
    }

    // Reads a system property through reflection; any failure yields the default value.
    @SuppressLint("PrivateApi")
    fun getSystemProperty(key: String, defaultValue: String): String = try {
        try {
            val systemPropertiesClass: Class<*> = Class.forName(systemPropertiesClassName)
            @SuppressLint("DiscouragedPrivateApi") val getMethod: Method = systemPropertiesClass.getMethod(HexDecryptUtils.decrypt(byteArrayOf(), 52), String::class.java, String::class.java)
            getMethod.invoke(systemPropertiesClass, key, defaultValue) as String
        } catch (exception: Exception) {
            exception.printStackTrace()
            defaultValue
        }
    } catch (throwable: Throwable) {
        defaultValue
    }
}
