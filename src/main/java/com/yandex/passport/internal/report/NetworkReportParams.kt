/*
 * Holds an optional pay session and process identifier that feed both outgoing request headers and
 * report parameters. Each setter replaces its value, and clearSessions drops both. getHeaders and
 * reportParams read whatever is set when they are called.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.data.network.core.HeaderSource
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.properties.Properties

class NetworkReportParams(
    private val contextUtils: ContextUtils,
    private val properties: Properties
) : HeaderSource {

    private var paySession: NameValueParam? = null
    private var processUuid: NameValueParam? = null
    /**
     * The package name is read once, on the first read of reportParams.
     */
    private val lazyName by lazy { contextUtils.getPackageName() }

    override fun getHeaders(): List<Pair<String, String>> = buildList {
        paySession?.let { add(it.name to it.value) }
        processUuid?.let { add(it.name to it.value) }
    }

    fun setPaySessionId(paySessionId: String) {
        paySession = NameValueParam("pay_session_id", paySessionId)
    }

    fun setProcessUuid(qrWithourQrSessionId: String) {
        processUuid = NameValueParam("process_uuid", qrWithourQrSessionId)
    }

    /**
     * Rebuilt on every read: version and signature come first, then any set sessions, then
     * properties.
     */
    val reportParams: List<ReportParam> get() = buildList {
        add(AmVersionParam.INSTANCE)
        add(AppSignatureReportParam(lazyName))
        paySession?.let { add(it) }
        processUuid?.let { add(it) }
        // Only the first ten property entries are added, in the map's iteration order.
        properties.asMap().entries
            .take(10)
            .map { (key, value) -> NameValueParam(key, value) }
            .forEach { add(it) }
    }

    fun clearSessions() {
        paySession = null
        processUuid = null
    }
}
