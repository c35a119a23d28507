/*
 * Classifies the device from the system UI mode type into a fixed label string, falling back to
 * UNKNOWN.
 */
package app.device

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import androidx.core.content.getSystemService

/**
 * Returns the device type derived from the current UI mode.
 */
fun Context.getDeviceType(): String = runCatching {
    val manager = getSystemService<UiModeManager>()
    when (manager?.currentModeType) {
        Configuration.UI_MODE_TYPE_NORMAL -> "MOBILE_ANDROID"
        Configuration.UI_MODE_TYPE_TELEVISION -> "ANDROID_TV"
        Configuration.UI_MODE_TYPE_WATCH -> "ANDROID_WEAR"
        // A missing UiModeManager lands here, and any exception during the lookup also ends as
        // UNKNOWN, while unlisted modes such as car or desk give OTHER.
        null -> "UNKNOWN"
        else -> "OTHER"
    }
}.getOrDefault(defaultValue = "UNKNOWN")
