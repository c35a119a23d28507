/*
 * Packs ten app and session values into a fixed string map, storing the subscription state as its
 * value string rather than the object.
 */
package unnamed

public class AppParams(
	appId: String,
	appVersion: String,
	service: String,
	sdkVersion: String,
	subscriptionState: SubscriptionState,
	testids: String,
	triggeredTestids: String,
	puid: String,
	logSessionId: String,
	language: String
) {
/**
 * The keys are snake_case string literals, unlike the camelCase keys in DeviceParams.
 */
public final val params: Map<String, String> = mapOf<String, String>("app_id" to appId, "app_version" to appVersion, "service" to service, "sdk_version" to sdkVersion, "subscription_state" to subscriptionState.value, "testids" to testids, "triggered_testids" to triggeredTestids, "puid" to puid, "log_session_id" to logSessionId, "language" to language)

}
