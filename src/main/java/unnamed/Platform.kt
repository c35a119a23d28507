package unnamed

/**
 * The platform the client events are sent from (PlatformParams' "platform" value).
 */
enum class Platform(val value: String) {
    Android("android"),
    AndroidTv("android_tv");

    fun buildStringId(): String = value
}
