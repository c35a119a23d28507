package app.flags

import com.yandex.xplat.common.SetWrapper

/**
 * Keeps, per flag group, the log values already reported, so each value is reported once.
 */
interface ExposedFlagLogs {
    fun storeExposedFlags(exposedFlagLogs: Map<String, String>): Boolean
    fun removeKnownFlags(knownFlagLogs: Map<String, SetWrapper<String>>)
    fun getAllFlagLogs(): Map<String, SetWrapper<String>>
}
