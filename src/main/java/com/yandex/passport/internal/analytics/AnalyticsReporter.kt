/*
 * Turns calls such as start, status, error and application launch into events on the wrapped
 * tracker; each public method picks one Group event and attaches at most two string attributes.
 */
package com.yandex.passport.internal.analytics

import android.util.Log
import com.yandex.passport.internal.analytics.AnalyticsEvents.Event
import com.yandex.passport.internal.analytics.AnalyticsEvents.Group

internal class AnalyticsReporter(private val tracker: AnalyticsTrackerWrapper) {

    private fun report(event: Event, vararg attributes: Pair<String, String>) {
        // The attributes become a map, so a repeated key keeps only its last value.
        tracker.track(event, mapOf(*attributes))
    }

    fun reportStart() {
        report(Group.start())
    }

    fun reportStatus(status: String?) {
        // A null status is sent as the literal text null, so the attribute is always present.
        report(Group.status(), "status" to (status ?: "null"))
    }

    fun reportRequestCode(requestCode: Int) {
        report(Group.requestCode(), "request_code" to requestCode.toString())
    }

    fun reportError(th: Throwable) {
        // The whole stack trace text is sent, not only the message.
        report(Group.error(), "error" to Log.getStackTraceString(th))
    }

    fun reportSuccess() {
        report(Group.success())
    }

    fun reportFailure() {
        report(Group.failure())
    }

    fun reportCancelled() {
        report(Group.cancelled())
    }

    fun reportStatusMessage(status: String) {
        report(Group.statusMessage(), "status" to status)
    }

    fun reportApplicationLaunch(applicationName: String, clientId: String?) {
        report(Group.applicationLaunch(),
               "application_name" to applicationName,
               "client_id" to (clientId ?: "null")
        )
    }
}
