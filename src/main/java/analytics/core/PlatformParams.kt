package analytics.core

/** The platform the pay core runs on, as sent in platform_type. */
enum class PlatformType(val value: String) {
    Android("android"),
    AndroidTv("android_tv"),
}

/**
 * Parameters of the device and app sent with every offers event.
 */
class PlatformParams(
    val device_model: String,
    val device_screen_width: String,
    val device_screen_height: String,
    val appmetrica_device_id: String,
    val metrica_id: String,
    val app_version: String,
    val user_id: Int,
    val sdk_version: String,
    val project_id: String,
    val platform_type: PlatformType,
    val os_version: String,
    val device_manufacturer: String,
    val device_ppi: String,
) {
    fun asMap(): Map<String, Any> = mapOf(
        "device_model" to device_model,
        "device_screen_width" to device_screen_width,
        "device_screen_height" to device_screen_height,
        "appmetrica_device_id" to appmetrica_device_id,
        "metrica_id" to metrica_id,
        "app_version" to app_version,
        "user_id" to user_id,
        "sdk_version" to sdk_version,
        "project_id" to project_id,
        "platform_type" to platform_type.value,
        "os_version" to os_version,
        "device_manufacturer" to device_manufacturer,
        "device_ppi" to device_ppi,
    )
}

/** Gives the platform params for one event. */
fun interface PlatformParamsSource {
    fun getPlatformParams(): PlatformParams
}
