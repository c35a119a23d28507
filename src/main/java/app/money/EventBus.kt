package app.money

import androidx.lifecycle.LiveData
import com.yandex.payment.sdk.ui.ViewState

/** A kit screen's flow as its view model drives it (BaseViewModel): its state and the user's steps. */
interface EventBus {
    val state: LiveData<ViewState>

    fun onCancel()

    fun onLegalAgreement()

    fun showLoading()

    fun onReady()

    fun onError()
}
