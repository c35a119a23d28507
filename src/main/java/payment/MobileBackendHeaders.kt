package payment

/**
 * Header names PaymentClient's own interceptors put on mobile backend requests, kept in one place
 * so a backend stand-in reads the same names. Authorization and Accept-Language are the standard
 * headers (the OAuth form as app.auth2.AuthorizationHeaders spells it); X-Service-Token is the one
 * ServiceTokenInterceptor sends; the others are named after the values they carry.
 */
object MobileBackendHeaders {
    const val AUTHORIZATION = "Authorization"
    const val SERVICE_TOKEN = "X-Service-Token"
    const val LANGUAGE = "Accept-Language"
    const val DEVICE_ID = "X-Device-Id"
    const val PLATFORM_TOKEN = "X-Platform-Token"
    const val FORCE_EXCHANGE = "X-Force-Exchange"
    const val TAG = "X-Tag"
    const val CONTENT_TYPE = "Content-Type"
    const val DEVICE_MANUFACTURER = "X-Device-Manufacturer"
    const val DEVICE_MODEL = "X-Device-Model"
    const val OS_VERSION = "X-OS-Version"
    const val SDK_VERSION = "X-SDK-Level"
    const val SCREEN_WIDTH = "X-Screen-Width"
    const val SCREEN_HEIGHT = "X-Screen-Height"

    /** The value of Authorization for an OAuth token. */
    fun oauth(token: String) = "OAuth $token"
}
