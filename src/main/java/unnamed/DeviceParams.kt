/*
 * Packs sixteen device, client and session values into a fixed string map whose camelCase keys
 * match the constructor parameter names.
 */
package unnamed

public class DeviceParams(
	deviceId: String,
	osVersion: String,
	deviceLanguage: String,
	devicePreferredLanguage: String,
	deviceRegion: String,
	clientAppPackage: String,
	clientAppVersion: String,
	service: String,
	sdkVersion: String,
	logSessionId: String,
	puid: String,
	testIds: String,
	triggeredTestIds: String,
	brand: String,
	userStatus: String,
	buildOrigin: String
) {

/**
 * Values are stored as given, with no checks, so an empty string becomes an entry rather than
 * being dropped. The map is built once, at construction.
 */
public final val params: Map<String, String> = mapOf<String, String>("deviceId" to deviceId, "osVersion" to osVersion, "deviceLanguage" to deviceLanguage, "devicePreferredLanguage" to devicePreferredLanguage, "deviceRegion" to deviceRegion, "clientAppPackage" to clientAppPackage, "clientAppVersion" to clientAppVersion, "service" to service, "sdkVersion" to sdkVersion, "logSessionId" to logSessionId, "puid" to puid, "testIds" to testIds, "triggeredTestIds" to triggeredTestIds, "brand" to brand, "userStatus" to userStatus, "buildOrigin" to buildOrigin)

}
