/*
 * Holds the payment screen's ViewState in LiveData, starting at Ready, and moves it between
 * cancelled, legal agreement, loading, ready and error. Every transition except showLoading
 * reports an analytics event before it sets the new state.
 */
package payment.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.money.EventBus
import com.yandex.payment.sdk.ui.ViewState
import payment.AgreementType
import payment.AnalyticsEvents
import payment.EventReporter

abstract class BaseViewModel(
    private val eventReporter: EventReporter
) : ViewModel(), EventBus {

    override val state: MutableLiveData<ViewState> = MutableLiveData(ViewState.Ready)
    fun onContinue() {
        // A null state counts as neither loading nor ready, so it falls through to cancel.
        when {
            // While loading, continuing only sets Loading again and reports nothing.
            state.value?.isLoading == true -> showLoading()
            state.value?.isReady == true -> onReady()
            else -> onCancel()
        }
    }

    override fun onCancel() {
        eventReporter.report(AnalyticsEvents.events().cancelEvent())
        state.value = ViewState.Cancelled
    }

    override fun onLegalAgreement() {
        eventReporter.report(
            AnalyticsEvents.events().agreementEvent(
                type = AgreementType.LEGAL_AGREEMENT
            )
        )
        state.value = ViewState.LegalAgreement
    }

    override fun showLoading() {
        state.value = ViewState.Loading
    }

    override fun onReady() {
        eventReporter.report(AnalyticsEvents.events().readyEvent())
        state.value = ViewState.Ready
    }

    override fun onError() {
        eventReporter.report(AnalyticsEvents.events().errorEvent())
        state.value = ViewState.Error
    }
}
