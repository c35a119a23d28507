/*
 * Immutable description of one bank app offered for payment.
 */
package app.license

data class BankInfo(
    val bankName: String,
    val logoUrl: String,
    val scheme: String,
    val isFavorite: Boolean,
    val isInstalled: Boolean,
    val urlTemplate: String
)
