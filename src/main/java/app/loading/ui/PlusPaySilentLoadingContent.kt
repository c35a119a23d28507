/*
 * Immutable texts for the silent loading screen; three optional ones may be null.
 */
package app.loading.ui

internal data class PlusPaySilentLoadingContent(
    val title: String,
    val offerName: String,
    val firstPaymentText: String?,
    val nextPaymentText: String?,
    val footerText: String?
)
