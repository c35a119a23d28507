/*
 * Gathers app, SDK, test, session and language values into one snake_case map exposed as params.
 */
package unnamed

class GlobalParams2(
    appId: String,
    appVersion: String,
    service: String,
    sdkVersion: String,
    subscriptionState: SubscriptionState2,
    testids: String,
    triggeredTestids: String,
    puid: String,
    logSessionId: String,
    language: String,
) {
    /**
     * Arguments are not kept as properties; subscription state is stored by its value rather than
     * the object.
     */
    val params: Map<String, Any> = mapOf(
        "app_id" to appId,
        "app_version" to appVersion,
        "service" to service,
        "sdk_version" to sdkVersion,
        "subscription_state" to subscriptionState.value,
        "testids" to testids,
        "triggered_testids" to triggeredTestids,
        "puid" to puid,
        "log_session_id" to logSessionId,
        "language" to language,
    )
}
