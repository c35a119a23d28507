/*
 * Runs PaymentMethodsViewModel against a test payment backend that starts with each test instance
 * and is stopped after each test. A card is bound first through the session API's card API. The
 * model then loads the methods, validates them into edit mode and unbinds the first item.
 * Afterwards the test checks the backend's method list and the shared PaymentOptionState
 * selection. idleUntil waits between steps because each state arrives asynchronously.
 */
package app.payment3

import android.os.Handler
import android.os.Looper
import app.payment.flow.PaymentOptionState
import app.payment2.ResultCallback
import app.payment8.BoundCard
import app.payment8.Outcome
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payment.AnalyticsInteractor
import payment.Bank
import payment.BankCard
import payment.startPaymentBackend
import payment.stopPaymentBackend
import payment.testSessionApi
import testing.idleUntil

/** The method list's edit mode: unbinding a card removes it at the backend and from the list; the one method left is chosen. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsViewModelTest {
    private val backend = startPaymentBackend()

    @After
    fun tearDown() {
        stopPaymentBackend(backend)
    }

    @Test
    fun unbindingACardRemovesItFromTheList() {
        val api = testSessionApi()
        var cardId: String? = null
        api.getCardApi().setCard(BankCard("4111111111111111", "12", "40", "123", false, Bank.UnknownBank))
        api.getCardApi().subscribe(object : ResultCallback<BoundCard, PaymentError> {
            override fun onSuccess(value: BoundCard) { cardId = value.cardId }
            override fun onError(error: PaymentError) {}
        })
        // Waits for the binding callback, which supplies the card id that the unbind is checked
        // against.
        assertTrue(idleUntil { cardId != null })

        // The backend lists the bound card and SBP: two methods, so the list is shown.
        val model = PaymentMethodsViewModel(RuntimeEnvironment.getApplication(), api, Handler(Looper.getMainLooper()), null, null, AnalyticsInteractor())
        model.loadMethods(null)
        assertTrue(idleUntil { model.getState().value is PaymentMethodsViewModel.PaymentState.ListState })
        // validateMethods moves the list into CardsState, the edit mode in which a click unbinds
        // the card.
        model.validateMethods()
        assertTrue(idleUntil { model.getState().value is PaymentMethodsViewModel.PaymentState.CardsState })

        // Position 0 is the bound card, as the cardId check below confirms.
        model.onMethodClicked(0)
        assertTrue(idleUntil { model.getState().value is PaymentMethodsViewModel.PaymentState.UnbindDoneState })
        val unbound = (model.getState().value as PaymentMethodsViewModel.PaymentState.UnbindDoneState).method
        assertEquals(cardId, (unbound as PaymentMethod.CardPaymentMethod).cardId)
        // The backend now lists SBP alone.
        assertEquals(listOf(PaymentMethod.SbpPaymentMethod), (api.fetchMethods() as Outcome.Value).value)

        // With no card left to edit, the only method left (SBP) is chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(PaymentMethod.SbpPaymentMethod, PaymentOptionState.selected.value)
    }
}
