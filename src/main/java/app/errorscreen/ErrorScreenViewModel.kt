/*
 * Backs the error screen: content is built once from the current context and wrapped in a state
 * flow, and nothing here emits a new value later. Clicks on the primary or secondary button are
 * logged with the button text and then turned into router navigation. Analytics messages for
 * opening and closing the sheet are sent at construction and in onCleared.
 */
package app.errorscreen

import androidx.lifecycle.ViewModel
import app.analytics.ErrorScreenAnalytics
import app.content.GetErrorScreenContentInteractor
import app.context.ContextInteractor
import app.offer.PaymentErrorButtonContent
import kotlinx.coroutines.flow.MutableStateFlow
import selrelia.screens.Router

internal class ErrorScreenViewModel(
    private val contextInteractor: ContextInteractor,
    getErrorScreenContentInteractor: GetErrorScreenContentInteractor,
    private val errorScreenAnalytics: ErrorScreenAnalytics,
    private val router: Router,
) : ViewModel() {

    /**
     * Computed once; the click handlers read this same object, so the handled buttons match the
     * shown ones.
     */
    private val errorScreenContent = getErrorScreenContentInteractor(contextInteractor.context)

    private val contentState = MutableStateFlow(ErrorScreenState(errorScreenContent))

    init {
        errorScreenAnalytics.openPaymentSheetMessage(contextInteractor.context)
    }

    private fun handleNavigation(button: PaymentErrorButtonContent) {
        errorScreenAnalytics.clickButtonMessage(contextInteractor.context, button.text)

        // CLOSE closes the screen, while RETRY and CHANGE_PAYMENT_METHOD both go back to checkout.
        when (button.clickAction) {
            PaymentErrorButtonContent.ClickAction.CLOSE -> router.close()
            PaymentErrorButtonContent.ClickAction.RETRY,
            PaymentErrorButtonContent.ClickAction.CHANGE_PAYMENT_METHOD -> router.showCheckout()
        }
    }

    override fun onCleared() {
        errorScreenAnalytics.closePaymentSheetMessage(contextInteractor.context)
        super.onCleared()
    }

    /**
     * Returns the mutable flow itself, not a read-only view.
     */
    fun getContentState(): MutableStateFlow<ErrorScreenState> = contentState

    /**
     * Unlike button clicks, back and close send no click analytics.
     */
    fun dismiss() = router.close()

    fun onCloseButtonClick() = router.close()

    fun onPrimaryButtonClick() {
        // A content without a primary button makes this click do nothing.
        errorScreenContent.primaryButton?.let(::handleNavigation)
    }

    fun onSecondaryButtonClick() {
        errorScreenContent.secondaryButton?.let(::handleNavigation)
    }
}
