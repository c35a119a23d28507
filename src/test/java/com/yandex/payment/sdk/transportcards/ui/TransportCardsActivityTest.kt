/*
 * Starts TransportCardsActivity under Robolectric from an intent that carries the session's
 * extras, with a payment backend running for each test. The first test calls the activity's routes
 * directly, looks each one up by the state's superclass, and checks which card screen each state
 * starts; a logger collects info messages to confirm the event that is logged. The second test
 * dispatches window insets to the decor view and checks the bottom padding of the main container.
 */
package com.yandex.payment.sdk.transportcards.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.model.AdditionalSettings
import app.payment8.BankName
import app.payment8.CardBrand
import app.payment8.ConsoleLoggingMode
import app.payment8.PaymentMethod
import app.payment8.PaymentToken
import app.payment8.SessionToken
import app.state.HashMapHolder
import app.state.UiState
import com.midalor.skazbuka.R
import com.yandex.payment.sdk.ui.bind.BindCardActivity
import com.yandex.payment.sdk.ui.payment.PaymentActivity
import com.yandex.xplat.common.Log2
import com.yandex.xplat.common.Logger
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payment.SESSION_EXTRAS
import payment.sessionExtras
import payment.startPaymentBackend
import payment.stopPaymentBackend

/** The kit's transport cards screen: its routes open the card binding and payment screens with the session it was opened with. */
@RunWith(RobolectricTestRunner::class)
class TransportCardsActivityTest {
    private val backend = startPaymentBackend()

    @After
    fun tearDown() {
        stopPaymentBackend(backend)
    }

    /** Nothing in the code starts the screen: it opens from its own intent, the session's extras on it. */
    private fun open(): TransportCardsActivity {
        // The payment token set here, purchase-1, is what the payment screen is later expected to
        // receive.
        val intent = Intent(RuntimeEnvironment.getApplication(), TransportCardsActivity::class.java).putExtras(sessionExtras(
            SESSION_EXTRAS + "LOGGER_KEY" to UUID.randomUUID().toString(),
            "com.yandex.payment.sdk.ui.extra.ADDITIONAL_SETTINGS" to AdditionalSettings.AdditionalSettingsBuilder().build(),
            "com.yandex.payment.sdk.ui.extra.CONSOLE_LOGGING_MODE" to ConsoleLoggingMode.AUTOMATIC,
            SESSION_EXTRAS + "PAYMENT_TOKEN" to PaymentToken("purchase-1"),
            SESSION_EXTRAS + "SELECTED_METHOD" to PaymentMethod.CardPaymentMethod(SessionToken("card-x4444"), CardBrand.Unknown, "", BankName.UnknownBank, null),
            SESSION_EXTRAS + "TRANSPORT_CARD_DEEPLINK" to "transport://cards/1",
            SESSION_EXTRAS + "TRANSPORT_CARD_BODY" to """{"card":"1"}""",
        ))
        // The main looper is idled once after setup, so work the activity posted while starting
        // has run before the test uses it.
        return Robolectric.buildActivity(TransportCardsActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Routes are keyed by UiState subclass, so the superclass of an anonymous object (Failure,
     * Loading or Success) finds the handler; the unchecked cast treats each entry as a handler
     * taking a UiState.
     */
    @Suppress("UNCHECKED_CAST")
    private fun TransportCardsActivity.route(state: UiState) =
        (HashMapHolder.getMap(nativeRoutesExecutor)[state.javaClass.superclass] as (UiState) -> Unit)(state)

    @Test
    fun itsRoutesOpenTheCardScreensWithItsSession() {
        val events = mutableListOf<String>()
        // Only info messages are kept, so the test can check that a payment event was logged.
        Log2.setLogger(object : Logger {
            override fun debug(message: String) {}
            override fun info(message: String) { events += message }
            override fun error(message: String) {}
        })
        val activity = open()
        val shadow = shadowOf(activity)

        activity.route(object : UiState.Failure() {})
        assertNull(shadow.nextStartedActivity)

        // Loading opens the card binding screen for a result, with the transport cards flow flag
        // set.
        activity.route(object : UiState.Loading() {})
        val bind = shadow.nextStartedActivityForResult
        assertEquals(BindCardActivity::class.java.name, bind.intent.component?.className)
        assertTrue(bind.intent.getBooleanExtra("EXTRA_IS_TRANSPORT_CARDS_FLOW", false))
        shadow.receiveResult(bind.intent, Activity.RESULT_CANCELED, null)
        // After the binding screen returns cancelled with no data, the log holds the
        // deeplink-opened payment event.
        assertTrue(events.any { it.startsWith("payment event: transport_cards_deeplink_opened") })

        activity.route(object : UiState.Success() {})
        val pay = shadow.nextStartedActivityForResult.intent
        assertEquals(PaymentActivity::class.java.name, pay.component?.className)
        // Success opens the payment screen, which receives the session's payment token.
        assertEquals("purchase-1", pay.getParcelableExtra<PaymentToken>("com.yandex.payment.sdk.ui.network.extra.PAYMENT_TOKEN")?.token)
    }

    @Test
    fun theContentIsPaddedClearOfTheKeyboardAlone() {
        val activity = open()
        val content = activity.findViewById<View>(R.id.paymentsdk_main_container)
        // Builds insets with a keyboard of the given height and a 120-pixel navigation bar at the
        // bottom, and dispatches them through the decor view.
        fun dispatch(ime: Int) = ViewCompat.dispatchApplyWindowInsets(activity.window.decorView, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, ime))
            .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 120))
            .build())

        dispatch(900)
        // With a 900 keyboard over a 120 navigation bar, the container is padded by the
        // difference: 900 - 120 = 780.
        assertEquals(780, content.paddingBottom)
        // The shown error view pads itself clear of the navigation bar.
        assertEquals(120, activity.findViewById<View>(R.id.paymentsdk_error_container).paddingBottom)
        // A hidden keyboard reports no more than the navigation bar.
        dispatch(120)
        // With the keyboard inset equal to the navigation bar, 120 - 120 = 0, so the padding drops
        // to zero.
        assertEquals(0, content.paddingBottom)
    }
}
