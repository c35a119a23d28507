package app.injection

import android.content.Context
import android.content.pm.PackageManager

/** The session's settings its screens read. */
class SessionSettings(context: Context) {
    /** The platform's own pay (Google Pay), which the transport cards screen hands on. */
    val platform = PlatformPay(context)

    class PlatformPay(private val context: Context) {
        /** Google Pay can be offered only where Google Play services are installed. */
        val isAvailable: Boolean
            get() = try {
                context.packageManager.getPackageInfo("com.google.android.gms", 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
    }
}
