package app.purchase

/**
 * State of a payment invoice (GraphQL enum); the values are those the invoice mappers handle.
 */
enum class InvoiceStatus(val value: String) {
    CREATED("CREATED"),
    CREATED_LEGACY("CREATED_LEGACY"),
    STARTED("STARTED"),
    WAIT_FOR_3DS("WAIT_FOR_3DS"),
    WAIT_FOR_NOTIFICATION("WAIT_FOR_NOTIFICATION"),
    SCHEDULED("SCHEDULED"),
    PROVISION_SCHEDULED("PROVISION_SCHEDULED"),
    SUCCESS("SUCCESS"),
    FAILED("FAILED"),
    CANCELLED("CANCELLED"),

    UNKNOWN__("UNKNOWN__");

    companion object {
        // A status this client does not know yet yields UNKNOWN__ instead of an exception.
        fun lookup(value: String): InvoiceStatus = values().firstOrNull { it.value == value } ?: UNKNOWN__
    }
}
