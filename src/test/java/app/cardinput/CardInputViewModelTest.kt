/*
 * Runs the card input model against a payment backend. Each test instance starts its own backend,
 * and tearDown stops it after every test. bindToken builds a fresh session API with a fixed test
 * card and marks the form's details as valid. It then asks the model to bind the token and waits
 * until a result state has been posted.
 */
package app.cardinput

import android.os.Handler
import android.os.Looper
import app.model.TimeoutFlag
import app.payment8.PaymentToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.Bank
import payment.BankCard
import payment.card.CardInput.CardState
import payment.flow.PaymentCallbacksHolder
import payment.startPaymentBackend
import payment.stopPaymentBackend
import payment.testSessionApi
import testing.idleUntil

/** With the bind option on, a token is paid with the card the form holds, bound first: declined unless the backend paid it. */
@RunWith(RobolectricTestRunner::class)
class CardInputViewModelTest {
    private val backend = startPaymentBackend()

    @After
    fun tearDown() {
        stopPaymentBackend(backend)
    }

    private fun bindToken(purchaseToken: String): CardInputViewModel.ResultState {
        val api = testSessionApi()
        api.getCardApi().setCard(BankCard("4111111111111111", "12", "40", "123", false, Bank.UnknownBank))
        val listener = object : CardInputViewModel.CardInputListener {
            override fun onClose() {}
            override fun onRetry() {}
        }
        val model = CardInputViewModel(api, PaymentCallbacksHolder(), listener, true, Handler(Looper.getMainLooper()), {}, TimeoutFlag())
        // The state is set to valid before bindToken is called, so the form counts as holding a
        // usable card.
        model.setCurrentState(CardState.CARD_DETAILS_VALID)
        model.bindToken(PaymentToken(purchaseToken))
        idleUntil { model.getResultStateLive().value != null }
        return model.getResultStateLive().value!!
    }

    @Test
    fun aTokenIsPaidWithTheFormsCardBoundFirst() {
        // The backend was never told to pay purchase-1, so the bind ends in an error whose status
        // is failed.
        val declined = bindToken("purchase-1")
        assertTrue(declined is CardInputViewModel.ResultState.ErrorResult)
        assertEquals("failed", (declined as CardInputViewModel.ResultState.ErrorResult).error.status)

        // Paying purchase-2 at the backend first turns the same flow into a 3-D Secure result.
        backend.pay("purchase-2")
        assertTrue(bindToken("purchase-2") is CardInputViewModel.ResultState.ThreeDsResult)
    }
}
