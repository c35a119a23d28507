package app.device

import android.content.Context

/**
 * The kind of app the analytics report: a TV app when the device runs in TV mode, else a phone
 * or tablet app.
 */
enum class AppTypeResolver {
    ANDROID,
    ANDROID_TV;

    companion object {
        fun resolve(context: Context): AppTypeResolver =
            if (context.getDeviceType() == "ANDROID_TV") ANDROID_TV else ANDROID
    }
}
