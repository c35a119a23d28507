/*
 * Reports WebView bridge failures to the analytics tracker as named error events. Each public
 * report method builds a fresh parameter map from its arguments and attaches a _meta block from
 * buildMeta. It then passes the map to sendEvent, which merges in the global and service-platform
 * parameters read from the providers at send time before calling trackEvent. The two enums supply
 * the string written under the "type" key. No state is kept between calls besides the injected
 * collaborators.
 */
package unnamed

import analytics.core.EventTracker

/**
 * Класс для отслеживания ошибок WebView бриджа
 */
class WebViewErrorTracker(
    private val eventTracker: EventTracker,
    private val globalParamsProvider: GlobalParamsProvider,
    private val platformParamsProvider: ServicePlatformParamsProvider,
) {

    /**
     * Kind of page-loading failure; reportLoadingFailed writes its value under "type".
     */
    enum class NetworkErrorType(
        val value: String
    ) {
        Network(value = "network"),
        NetworkUnknown(value = "networkUnknown"),
        Ssl(value = "ssl"),
        Http(value = "http"),
        Unknown(value = "unknown"),
        InvalidConfiguration(value = "invalidConfiguration")

    }

    /**
     * Kind of JS bridge messaging failure; reportMessagingFailed writes its value under "type".
     */
    enum class MessagingErrorType(
        val value: String
    ) {
        CriticalError(value = "criticalError"),
        Unhandled(value = "unhandled"),
        ResponseUnhandled(value = "responseUnhandled"),
        Parse(value = "parse"),
        Serialize(value = "serialize")
    }

    /**
     * Отслеживает отсутствие paymentMethodId
     */
    fun reportNullPaymentMethodId(
        isProductBound: Boolean
    ) {
        // Stays empty, so _meta always carries an empty interfaces map.
        val interfaces = mutableMapOf<String, Any>()
        val params = mutableMapOf<String, Any>()
        // Stored as the string "true" or "false", not as a Boolean.
        params["silent"] = isProductBound.toString()
        params["_meta"] = buildMeta(
            version = 1,
            interfaces = interfaces
        )
        sendEvent(
            "Error.Upsale.NullPaymentMethodId",
            params
        )
    }

    fun reportLoadingFailed(
        formUrl: String,
        webViewName: String,
        additionalData: String = "no_value",
        failingUrl: String,
        errorKey: NetworkErrorType,
        errorDescription: String
    ) {
        val interfaces = mutableMapOf<String, Any>()
        val params = mutableMapOf<String, Any>()
        params["page_url"] = formUrl
        params["webViewName"] = webViewName
        // A caller that omits additionalData sends the literal "no_value", so this key is present
        // in every such event.
        params["additionalData"] = additionalData
        params["resource_url"] = failingUrl
        params["type"] = errorKey.value
        // Here the description goes under "code", while the messaging reports put theirs under
        // "message".
        params["code"] = errorDescription
        params["_meta"] = buildMeta(
            version = 1,
            interfaces = interfaces
        )
        sendEvent(
            name = "Error.WebView.Loading.Failed",
            params = params
        )
    }

    fun reportLoadingTimeout(
        pageUrl: String,
        webViewName: String,
        additionalData: String = "no_value",
        timeOutMillis: Long
    ) {
        val interfaces = mutableMapOf<String, Any>()
        val params = mutableMapOf<String, Any>()
        params["page_url"] = pageUrl
        params["webViewName"] = webViewName
        params["additionalData"] = additionalData
        // Sent as a decimal string, so 30000L becomes "30000".
        params["timeOutMillis"] = timeOutMillis.toString()
        params["_meta"] = buildMeta(
            version = 1,
            interfaces = interfaces
        )
        sendEvent(
            "Error.WebView.Loading.Timeout",
            params
        )
    }

    fun reportWhitelistViolation(
        pageUrl: String,
        webViewName: String,
        additionalData: String = "no_value",
        navigationType: String
    ) {
        val interfaces = mutableMapOf<String, Any>()
        val params = mutableMapOf<String, Any>()
        params["page_url"] = pageUrl
        params["webViewName"] = webViewName
        params["additionalData"] = additionalData
        params["navigation_type"] = navigationType
        params["_meta"] = buildMeta(
            version = 1,
            interfaces = interfaces
        )
        sendEvent(
            name = "Error.WebView.Loading.Whitelist",
            params = params
        )
    }

    /**
     * Ошибки сообщений JS шлюза
     */
    fun reportMessagingFailed(
        formUrl: String,
        webViewName: String,
        additionalData: String = "no_value",
        errorKey: MessagingErrorType,
        errorDescription: String
    ) {
        val interfaces = mutableMapOf<String, Any>()
        val params = mutableMapOf<String, Any>()
        params["page_url"] = formUrl
        params["webViewName"] = webViewName
        params["additionalData"] = additionalData
        params["type"] = errorKey.value
        params["message"] = errorDescription
        params["_meta"] = buildMeta(
            version = 1,
            interfaces = interfaces
        )
        sendEvent(
            name = "Error.WebView.Messaging.Failed",
            params = params
        )
    }

    /**
     * Вызывается, когда ответ на сообщение не пришел в определённое время
     */
    fun reportMessagingTimeout(
        formUrl: String,
        webViewName: String,
        additionalData: String = "no_value",
        timeout: Long,
        debugMessage: String
    ) {
        val interfaces = mutableMapOf<String, Any>()
        val params = mutableMapOf<String, Any>()
        params["page_url"] = formUrl
        params["webViewName"] = webViewName
        params["additionalData"] = additionalData
        // Uses the same "timeOutMillis" key and string form as reportLoadingTimeout.
        params["timeOutMillis"] = timeout.toString()
        params["message"] = debugMessage
        params["_meta"] = buildMeta(
            version = 1,
            interfaces = interfaces
        )
        sendEvent(
            name = "Error.WebView.Messaging.Timeout",
            params = params
        )
    }

    /**
     * Builds the nested _meta value. Every caller here passes version 1 and an empty interfaces
     * map, so the result is {event={version=1}, interfaces={}}.
     */
    private fun buildMeta(
        version: Int,
        interfaces: Map<String, Any>
    ): Map<String, Any> {
        val payload = hashMapOf<String, Any>()
        val event = hashMapOf<String, Any>()
        event["version"] = version
        payload["event"] = event
        payload["interfaces"] = interfaces
        return payload
    }

    /**
     * Copies the event parameters into a new map before adding the shared ones, so the caller's
     * map is left unchanged.
     */
    private fun sendEvent(
        name: String,
        params: Map<String, Any>
    ) {
        val payload = hashMapOf<String, Any>()
        payload.putAll(params)
        // The providers are read on every send, so changes to their current params show up in
        // later events. On a key clash the later putAll wins: global values replace event values,
        // and platform values, such as "platform", replace both.
        payload.putAll(globalParamsProvider.globalParams.params)
        payload.putAll(platformParamsProvider.platformParams.params)
        eventTracker.trackEvent(
            event = name,
            parameters = payload
        )
    }
}
