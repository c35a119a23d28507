package app.miralin

import action.ActionFlowReceiver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.license.FetchMiraLinUseCase
import paymentapi.PaymentApi
import paymentapi.PaymentCoordinator
import app.resources3.ResourceProvider

internal class CvvViewModelFactory(
    private val fetchMiraLinUseCase: FetchMiraLinUseCase,
    private val coordinator: PaymentCoordinator,
    private val paymentApi: PaymentApi,
    private val actionFlowReceiver: ActionFlowReceiver,
    private val resourceProvider: ResourceProvider,
) : ViewModelProvider.Factory {

    /**
     * Only the exact MiraLinViewModel class is accepted; subclasses and other classes throw.
     * The cast at the end holds because of this check.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass != MiraLinViewModel::class.java) {
            throw IllegalStateException("Unknown view model")
        }

        return MiraLinViewModel(
            fetchMiraLinUseCase,
            coordinator,
            paymentApi,
            actionFlowReceiver,
            resourceProvider
        ) as T
    }
}
