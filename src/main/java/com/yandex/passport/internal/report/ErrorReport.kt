/*
 * Turns an uncaught crash, tagged passport or host, into an error report sent either as an
 * AppMetrica RTM error event or as a name and string map. Both forms put common params first, so
 * keys with the same name in the later map override them.
 */
package com.yandex.passport.internal.report

import android.content.Context
import io.appmetrica.analytics.RtmErrorEvent
import org.json.JSONObject

sealed class ErrorReport(
    private val throwable: Throwable?,
    private val eventName: String,
    private val commonParams: Map<String, String> = emptyMap()
) {

    companion object

    fun toRtmErrorEvent(context: Context, additionalParams: Map<String, String>): RtmErrorEvent {
        return RtmErrorEvent
            .newBuilder(eventName)
            .withVersion("7.48.0")
            .withAdditional(JSONObject(commonParams + additionalParams).toString())
            .withSource(context.packageName)
            .withStacktrace(throwable?.stackTraceToString())
            .build()
    }

    fun toPair(): Pair<String, Map<String, String>> {
        val eventParams = mapOf(
            "throwable" to (throwable?.stackTraceToString() ?: "null"),
        )
        val allParams = commonParams + eventParams
        return eventName to allParams
    }

    /**
     * Only the first 50 characters of the message go into the event name, and a missing exception
     * or message gives "unknown".
     */
    data class CrashUncaught(
        val exception: Throwable?,
    ) : ErrorReport(
        throwable = exception,
        eventName = "passport.crash.uncaught: ${exception?.message?.take(50) ?: "unknown"}"
    )

    data class HostCrashUncaught(
        val exception: Throwable?,
    ) : ErrorReport(
        throwable = exception,
        eventName = "host.crash.uncaught: ${exception?.message?.take(50) ?: "unknown"}"
    )
}
