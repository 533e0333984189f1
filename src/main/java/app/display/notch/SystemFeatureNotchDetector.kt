/*
 * Reports a notch when the package manager declares a system feature named by a decrypted string.
 */
package app.display.notch

import android.content.Context

import com.android.lib.string.decrypt.Base64DecryptUtils

internal class SystemFeatureNotchDetector : NotchDetector() {
    override fun hasNotch(context: Context): Boolean = context.packageManager.hasSystemFeature(Base64DecryptUtils.decrypt(byteArrayOf(), 181))
}
