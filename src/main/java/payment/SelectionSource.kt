package payment

/** Where the kit's method list was shown from (its screen event says so). */
enum class SelectionSource {
    /** Before the payment, to preselect the method it will take. */
    PRESELECT,
}
