/*
 * Forwards sloth events, errors and navigation to the app Reporter. It checks the sloth reporting
 * flag on every call, so each callback is dropped while the flag is off.
 */
package com.yandex.passport.internal.sloth

import android.util.Log
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.Reporter
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.dependencies.DependencyCallbacks
import java.io.IOException

internal class SlothReporter(private val reporter: Reporter, private val reportingFeature: FeatureFlags) : DependencyCallbacks {

    private companion object

    private fun isReportingEnabled() = reportingFeature.isSlothReportingEnabled()

    override fun onEvent(identifier: String, params: Map<String, Any>) {
        if (!isReportingEnabled()) {
            return
        }
        reporter.reportEvent(identifier, params)
    }

    override fun onError(throwable: Throwable) {
        if (!isReportingEnabled()) {
            return
        }
        // A null message is stored as an empty string, so the map always has a message entry, and
        // it has an error entry only for non-IOException throwables.
        val props = buildMap {
            with(throwable) {
                // Stack traces are skipped for network errors.
                if (this !is IOException) {
                    put(
                        "error",
                        Log.getStackTraceString(this))
                }
                put("message", message.orEmpty())
            }
        }
        reporter.reportEvent("show_unknown_error", props)
    }

    override fun onNavigate(event: SlothEvent) {
        if (!isReportingEnabled()) {
            return
        }
        // For example, an eventName of abc is reported as sloth.reportWebAmEvent.abc, with the
        // event's params passed on unchanged.
        val eventName = buildString {
            append("sloth")
            append('.')
            append("reportWebAmEvent")
            append('.')
            append(event.eventType.eventName)
        }
        reporter.reportEvent(eventName, event.params)
    }
}
