/*
 * Screen states rendered by NorleRelFragment, from plain loading to a confirmation page that may
 * still be loading.
 */
package norlerel

import app.loading.ui.PlusPaySilentLoadingContent

internal sealed interface PaymentState {

    data object Loading : PaymentState

    data class PaymentLoading(
        val loadingContent: PlusPaySilentLoadingContent,
    ) : PaymentState

    data class Confirmation3ds(
        val url: String,
        val isReady: Boolean,
        val loadingContent: PlusPaySilentLoadingContent,
    ) : PaymentState

}
