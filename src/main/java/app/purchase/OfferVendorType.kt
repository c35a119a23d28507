package app.purchase

/**
 * The store an offer is sold through (GraphQL enum); the values are those of the backend's vendor
 * types.
 */
enum class OfferVendorType(val value: String) {
    APP_STORE("APP_STORE"),
    GOOGLE_PLAY("GOOGLE_PLAY"),
    MICROSOFT_STORE("MICROSOFT_STORE"),
    YANDEX("YANDEX"),

    UNKNOWN__("UNKNOWN__");

    companion object {
        // A store this client does not know yet yields UNKNOWN__ instead of an exception.
        fun lookup(value: String): OfferVendorType = values().firstOrNull { it.value == value } ?: UNKNOWN__
    }
}
