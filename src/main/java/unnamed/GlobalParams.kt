/*
 * Holds the fixed set of analytics parameters that are added to every event. The sixteen
 * constructor strings are copied once, at construction, into a read-only map under their own
 * names. The map cannot change after that, so changed values need a new instance.
 */
package unnamed

/**
 * Параметры, добавляемые ко всем аналитическим событиям.
 */
internal class GlobalParams(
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
    buildOrigin: String,
) {
    /**
     * mapOf keeps insertion order and each key appears once; every value here is a String,
     * although the map is typed as Any.
     */
    val params: Map<String, Any> = mapOf(
        "deviceId" to deviceId,
        "osVersion" to osVersion,
        "deviceLanguage" to deviceLanguage,
        "devicePreferredLanguage" to devicePreferredLanguage,
        "deviceRegion" to deviceRegion,
        "clientAppPackage" to clientAppPackage,
        "clientAppVersion" to clientAppVersion,
        "service" to service,
        "sdkVersion" to sdkVersion,
        "logSessionId" to logSessionId,
        "puid" to puid,
        "testIds" to testIds,
        "triggeredTestIds" to triggeredTestIds,
        "brand" to brand,
        "userStatus" to userStatus,
        "buildOrigin" to buildOrigin
    )
}
