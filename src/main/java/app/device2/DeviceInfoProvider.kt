/*
 * Builds DeviceInfo from the platform Build fields and DebugInfo's app and SDK identifiers,
 * creating a new value on every getDeviceInfo call.
 */
package app.device2

import android.os.Build
import debug.DebugInfo

class DeviceInfoProvider(
    private val debugInfo: DebugInfo
) : DeviceInfoSource {

    // Leaves out the manufacturer when the model name already starts with it.
    private fun deviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The check is case-sensitive: manufacturer "samsung" with model "SM-G991B" fails it and
        // yields "Samsung SM-G991B", while "Google" with "Google Pixel" returns just the model.
        if (model.startsWith(manufacturer)) {
            return model.replaceFirstChar { firstChar -> firstChar.uppercase() }
        } else {
            return manufacturer.replaceFirstChar { firstChar -> firstChar.uppercase() } + " " + model
        }
    }

    private fun osVersion(): String = Build.VERSION.RELEASE

    override fun getDeviceInfo() = DeviceInfo(
        debugInfo.appVersionCode().toString(),
        debugInfo.sdkVersionCode().toString(),
        deviceName(),
        osVersion(),
        debugInfo.appVersionName(),
        debugInfo.sdkVersionName(),
        debugInfo.sdkBuildType(),
        debugInfo.clientId(),
        debugInfo.applicationId(),
    )
}
