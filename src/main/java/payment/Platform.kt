package payment

/** The platform the SDK headers name (X-SDK-PLATFORM). */
enum class Platform {
    android
}
