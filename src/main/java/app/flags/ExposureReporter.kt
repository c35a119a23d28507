/*
 * Sends flag exposure logs to metricaEnvironment and keeps the accumulated set in ExposedFlagLogs,
 * so each update resends the whole stored set.
 */
package app.flags

import com.yandex.xplat.common.JsonCodec
import com.yandex.xplat.common.p_2
import com.yandex.xplat.common.s1_2

internal open class ExposureReporter constructor(
    private val registeredFlags: s1_2<String>,
    private val exposedFlagLogs: ExposedFlagLogs,
    private val metricaEnvironment: MetricaEnvironment,
    private val serializer: JsonCodec
) {

    private fun sendLogs(logs: Map<String, Any>) {
        val map = FlagLogs.serializeFlagLogs(serializer, logs)
        metricaEnvironment.updateEnvironment(map)
    }

    private fun sendLogsWithKnownPrefix(logs: Map<String, Any>) {
        val map = FlagLogs.serializeFlagLogs(serializer, logs)
        // The lambda gives every key a "known." prefix, so flag becomes known.flag, apart from the
        // unprefixed keys sendLogs writes.
        val prefixedMap = p_2.a_6.b(map) { key: String -> "known.${key}" }
        metricaEnvironment.updateEnvironment(prefixedMap)
    }

    open fun logExposure(logs: Map<String, Any?>) {
        // Empty input is ignored, and the stored set is resent only when addLogs returns true.
        if (logs.size != 0 && exposedFlagLogs.addLogs(logs)) {
            sendLogs(exposedFlagLogs.getLogs())
        }
    }

    open fun sendRawLogs(logs: Map<String, Any?>) {
        // These logs are neither serialized nor filtered by registered flags.
        metricaEnvironment.updateEnvironment(logs)
    }

    open fun reportLogsByFlagName(logsByFlagNames: Map<String, Any>) {
        val allowedLogs = FlagLogs.filterByRegisteredFlags(logsByFlagNames, registeredFlags)
        val preparedLogs = FlagLogs.mergeFlagLogs(allowedLogs)
        sendLogsWithKnownPrefix(preparedLogs)
        // setLogs must come first so the unprefixed send carries the newly merged logs.
        exposedFlagLogs.setLogs(preparedLogs)
        sendLogs(exposedFlagLogs.getLogs())
    }
}
