/*
 * Builds ChallengeViewModel from its four dependencies, passed in through the constructor, so that
 * the ViewModelProvider can create it.
 */
package app.challenge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.license.FetchChallengerScreenUseCase
import paymentapi.PaymentApi
import payment.EventReporter
import ui.fragment.ChallengerResIdProvider

internal class ChallengeViewModelFactory(
    private val fetchChallengerScreenUseCase: FetchChallengerScreenUseCase,
    private val eventReporter: EventReporter,
    private val resIdProvider: ChallengerResIdProvider,
    private val paymentApi: PaymentApi
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only a request for ChallengeViewModel itself returns a value, which is why the unchecked
        // cast to T holds, and any other class throws.
        return when (modelClass) {
            ChallengeViewModel::class.java -> ChallengeViewModel(
                fetchChallengerScreenUseCase,
                eventReporter,
                resIdProvider,
                paymentApi
            )
            else -> throw IllegalStateException("Unknown view model")
        } as T
    }
}
