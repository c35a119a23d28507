/*
 * Reports the stages of a client session as events that carry the caller's identity alongside each
 * stage's own data. reportClientInfo stores the client id, caller app id and caller fingerprint in
 * the instance fields, and every later event copies them, so it should be called before the other
 * methods. Events sent earlier carry an empty client id and the text "null" for the caller values.
 * Stage and session methods that need no extra parameter go through sendEvent, while the uid,
 * failure and client-info methods build the same parameters inline with one extra entry first.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.report.ClientSessionEvent
import com.yandex.passport.internal.report.EventPath
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.IdReportParam
import com.yandex.passport.internal.report.NameValueParam
import com.yandex.passport.internal.report.SerializedUidReportParam
import com.yandex.passport.internal.report.ThrowableReportParam

/**
 * Attaches following report params to every event except [reportEvents]:
 * * [IdReportParam]
 * * [NameValueParam] with [CALLER_APP_ID_PARAM]
 * * [NameValueParam] with [CALLER_FINGERPRINT_PARAM]
 * * [NameValueParam] with [STATE_PARAM]
 */
internal class ClientSessionReporter(
    eventReporter: EventReporter,
    private val feature: FeatureFlags
) : BaseReporter(eventReporter) {

    /**
     * Session identity, written only by reportClientInfo and read by every other method except
     * reportEvents.
     */
    private var clientId = ""
    private var callerAppId: String? = null
    private var callerFingerprint: String? = null

    /**
     * A null caller value becomes the string "null" through toString, so the parameter is always
     * present.
     */
    private fun sendEvent(eventPath: EventPath, state: String) {
        report(
            path = eventPath,
            reportParams = arrayOf(
                IdReportParam(clientId),
                NameValueParam(CALLER_APP_ID_PARAM, callerAppId.toString()),
                NameValueParam(CALLER_FINGERPRINT_PARAM, callerFingerprint.toString()),
                NameValueParam(STATE_PARAM, state),
            )
        )
    }

    override val isEnabled: Boolean get() = feature.isClientSessionReportingEnabled()

    fun reportStart(state: String) = sendEvent(ClientSessionEvent.Session.Started, state)

    fun reportEnd(state: String) = sendEvent(ClientSessionEvent.Session.Ended, state)

    /**
     * reportUidEvent, reportUidStart and reportUidFinish send the same five parameters and differ
     * only in their event path.
     */
    fun reportUidEvent(uid: Uid, state: String) {
        report(
            path = ClientSessionEvent.UidEvent,
            reportParams = arrayOf(
                SerializedUidReportParam(uid),
                IdReportParam(clientId),
                NameValueParam(CALLER_APP_ID_PARAM, callerAppId.toString()),
                NameValueParam(CALLER_FINGERPRINT_PARAM, callerFingerprint.toString()),
                NameValueParam(STATE_PARAM, state)
            )
        )
    }

    fun reportUidStart(uid: Uid, state: String) {
        report(
            path = ClientSessionEvent.Session.UidStarted,
            reportParams = arrayOf(
                SerializedUidReportParam(uid),
                IdReportParam(clientId),
                NameValueParam(CALLER_APP_ID_PARAM, callerAppId.toString()),
                NameValueParam(CALLER_FINGERPRINT_PARAM, callerFingerprint.toString()),
                NameValueParam(STATE_PARAM, state)
            )
        )
    }

    /**
     * The fields are assigned before the report, so this event and all later ones agree; the
     * parameters here read the arguments directly, which hold the same values.
     */
    fun reportClientInfo(isTurbo: Boolean, clientId: String, callerAppId: String?, callerFingerprint: String?, state: String) {
        this.clientId = clientId
        this.callerAppId = callerAppId
        this.callerFingerprint = callerFingerprint
        report(
            path = ClientSessionEvent.ClientInfo,
            reportParams = arrayOf(
                NameValueParam(IS_TURBO_PARAM, isTurbo.toString()),
                IdReportParam(clientId),
                NameValueParam(CALLER_APP_ID_PARAM, callerAppId.toString()),
                NameValueParam(CALLER_FINGERPRINT_PARAM, callerFingerprint.toString()),
                NameValueParam(STATE_PARAM, state)

            )
        )
    }

    fun reportUidFinish(uid: Uid, state: String) {
        report(
            path = ClientSessionEvent.UidFinished,
            reportParams = arrayOf(
                SerializedUidReportParam(uid),
                IdReportParam(clientId),
                NameValueParam(CALLER_APP_ID_PARAM, callerAppId.toString()),
                NameValueParam(CALLER_FINGERPRINT_PARAM, callerFingerprint.toString()),
                NameValueParam(STATE_PARAM, state)
            )
        )
    }

    fun reportStage(state: String) = sendEvent(ClientSessionEvent.Stage.Reached, state)

    /**
     * Uses Stage.Failed, the same event group as reportStage and reportRetry, with the throwable
     * as its one extra parameter.
     */
    fun reportFailure(throwable: Throwable, state: String) {
        report(
            path = ClientSessionEvent.Stage.Failed,
            reportParams = arrayOf(
                ThrowableReportParam(throwable),
                IdReportParam(clientId),
                NameValueParam(CALLER_APP_ID_PARAM, callerAppId.toString()),
                NameValueParam(CALLER_FINGERPRINT_PARAM, callerFingerprint.toString()),
                NameValueParam(STATE_PARAM, state)
            )
        )
    }

    fun reportRetry(state: String) = sendEvent(ClientSessionEvent.Stage.Retried, state)

    /**
     * Keys from tags are added after the two fixed entries, and since Map plus lets the right-hand
     * side win, a tag named last_events or all_events replaces the corresponding value. Unlike the
     * other methods, no client id, caller values or state are attached.
     */
    fun reportEvents(lastEvents: Map<String, Any?>, allEvents: List<Any?>, tags: Map<String, Any?>) {
        reportWithParams(
            path = ClientSessionEvent.Events,
            params = mapOf(
                "last_events" to lastEvents,
                "all_events" to allEvents
            ) + tags
        )
    }

    companion object {
        const val MAX_TAGS = 8

        private const val CALLER_APP_ID_PARAM = "caller_app_id"
        private const val CALLER_FINGERPRINT_PARAM = "caller_fingerprint"
        private const val STATE_PARAM = "state"
        private const val IS_TURBO_PARAM = "isTurbo"
    }
}
