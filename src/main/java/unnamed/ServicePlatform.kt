package unnamed

/**
 * The platform the diagnostic events are sent from (ServicePlatformParams' "platform" value).
 */
internal enum class ServicePlatform(val value: String) {
    Android("android"),
    AndroidTv("android_tv");

    fun buildStringId(): String = value
}
