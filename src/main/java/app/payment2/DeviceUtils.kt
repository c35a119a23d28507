/*
 * Collects device and app details for the payment clients. deviceInfo packs the manufacturer,
 * model, OS release, SDK level and system display width and height in pixels into a LoginState,
 * all as strings. appInfo pairs the package name with its versionName.
 */
package app.payment2

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import payment.AppInfo
import payment.LoginState

object DeviceUtils {

    fun deviceInfo(): LoginState =
        LoginState(
            Build.MANUFACTURER,
            Build.MODEL,
            Build.VERSION.RELEASE.toString(),
            Build.VERSION.SDK_INT.toString(),
            Resources.getSystem().displayMetrics.widthPixels.toString(),
            Resources.getSystem().displayMetrics.heightPixels.toString()
        )

    fun appInfo(applicationContext: Context): AppInfo = AppInfo(
        version = getVersion(applicationContext),
        packageName = applicationContext.packageName
    )

    private fun getVersion(applicationContext: Context): String? {
        with(applicationContext) {
            return try {
                packageManager.getPackageInfo(packageName, 0).versionName
            } catch (ignored: PackageManager.NameNotFoundException) {
                null
            }
        }
    }
}
