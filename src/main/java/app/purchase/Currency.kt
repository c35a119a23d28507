package app.purchase

/**
 * A price's currency as the backend names it (an ISO 4217 code such as "RUB"). Kept as the code
 * itself rather than a closed enum, so any code the backend sends is read and written back as is.
 */
data class Currency(val value: String) {
    companion object {
        fun lookup(value: String): Currency = Currency(value)
    }
}
