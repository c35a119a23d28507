/*
 * Maps a histogram call-type name to a feature flag: Warm, Cool and Cold each read one flag, and
 * any other name gives false and is logged when diagnostics are on.
 */
package histogram2

import app.diagnostics.DiagnosticsLog
import predicates.FeatureFlags

internal object CallTypeFilter {
    fun isCallTypeEnabled(callType: String, configuration: FeatureFlags): Boolean {
        return when (callType) {
            "Warm" -> configuration.isDebugEnabled
            "Cool" -> configuration.isActive
            "Cold" -> configuration.isClosed
            else -> {
                if (DiagnosticsLog.isEnabled()) {
                    DiagnosticsLog.log("Unknown histogram call type: $callType")
                }
                false
            }
        }
    }
}
