/*
 * Builds BindCardViewModel from the three injected dependencies when the requested class is
 * exactly BindCardViewModel. The unchecked cast holds because the class was compared first. Any
 * other class makes create throw an IllegalStateException.
 */
package navstate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import paymentapi.PaymentApi
import app.license.FetchResourcesUseCase
import payment.EventReporter

internal class BindCardViewModelFactory(
    private val fetchUseCase: FetchResourcesUseCase,
    private val eventReporter: EventReporter,
    private val paymentApi: PaymentApi
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass == BindCardViewModel::class.java)
            BindCardViewModel(
                fetchUseCase,
                eventReporter,
                paymentApi
            ) as T
        else
            error("Unknown view model")
    }
}
