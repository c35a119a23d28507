package com.yandex.payment.sdk.transportcards.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.info.Environment
import app.model.AdditionalSettings
import app.payment2.PaymentConfig
import app.payment8.BankName
import app.payment8.CardBrand
import app.payment8.ConsoleLoggingMode
import app.payment8.Merchant
import app.payment8.PayerInfo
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
import payment.PaymentBackend

/** The kit's transport cards screen: its routes open the card binding and payment screens with the session it was opened with. */
@RunWith(RobolectricTestRunner::class)
class TransportCardsActivityTest {
    private val backend = PaymentBackend().start().also { System.setProperty(PaymentConfig.BACKEND_URL, it.url) }

    @After
    fun tearDown() {
        System.clearProperty(PaymentConfig.BACKEND_URL)
        backend.stop()
    }

    /** Nothing in the code starts the screen: it opens from its own intent, the session's extras on it. */
    private fun open(): TransportCardsActivity {
        val extras = "com.yandex.payment.sdk.ui.network.extra."
        val intent = Intent(RuntimeEnvironment.getApplication(), TransportCardsActivity::class.java)
            .putExtra(extras + "ENVIRONMENT", Environment.TESTING)
            .putExtra(extras + "PAYER_DATA", PayerInfo("oauth-token", null, "1", null, null, null))
            .putExtra(extras + "MERCHANT_DATA", Merchant("service-token"))
            .putExtra(extras + "LOGGER_KEY", UUID.randomUUID().toString())
            .putExtra("com.yandex.payment.sdk.ui.extra.ADDITIONAL_SETTINGS", AdditionalSettings.AdditionalSettingsBuilder().build())
            .putExtra("com.yandex.payment.sdk.ui.extra.CONSOLE_LOGGING_MODE", ConsoleLoggingMode.AUTOMATIC as Parcelable)
            .putExtra(extras + "PAYMENT_TOKEN", PaymentToken("purchase-1"))
            .putExtra(extras + "SELECTED_METHOD", PaymentMethod.CardPaymentMethod(SessionToken("card-x4444"), CardBrand.Unknown, "", BankName.UnknownBank, null) as Parcelable)
            .putExtra(extras + "TRANSPORT_CARD_DEEPLINK", "transport://cards/1")
            .putExtra(extras + "TRANSPORT_CARD_BODY", """{"card":"1"}""")
        return Robolectric.buildActivity(TransportCardsActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Suppress("UNCHECKED_CAST")
    private fun TransportCardsActivity.route(state: UiState) =
        (HashMapHolder.getMap(nativeRoutesExecutor)[state.javaClass.superclass] as (UiState) -> Unit)(state)

    @Test
    fun itsRoutesOpenTheCardScreensWithItsSession() {
        val events = mutableListOf<String>()
        Log2.setLogger(object : Logger {
            override fun debug(message: String) {}
            override fun info(message: String) { events += message }
            override fun error(message: String) {}
        })
        val activity = open()
        val shadow = shadowOf(activity)

        activity.route(object : UiState.Failure() {})
        assertNull(shadow.nextStartedActivity)

        activity.route(object : UiState.Loading() {})
        val bind = shadow.nextStartedActivityForResult
        assertEquals(BindCardActivity::class.java.name, bind.intent.component?.className)
        assertTrue(bind.intent.getBooleanExtra("EXTRA_IS_TRANSPORT_CARDS_FLOW", false))
        shadow.receiveResult(bind.intent, Activity.RESULT_CANCELED, null)
        assertTrue(events.any { it.startsWith("payment event: transport_cards_deeplink_opened") })

        activity.route(object : UiState.Success() {})
        val pay = shadow.nextStartedActivityForResult.intent
        assertEquals(PaymentActivity::class.java.name, pay.component?.className)
        assertEquals("purchase-1", pay.getParcelableExtra<PaymentToken>("com.yandex.payment.sdk.ui.network.extra.PAYMENT_TOKEN")?.token)
    }

    @Test
    fun theContentIsPaddedClearOfTheKeyboardAlone() {
        val activity = open()
        val content = activity.findViewById<View>(R.id.paymentsdk_main_container)
        fun dispatch(ime: Int) = ViewCompat.dispatchApplyWindowInsets(activity.window.decorView, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, ime))
            .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 120))
            .build())

        dispatch(900)
        assertEquals(780, content.paddingBottom)
        // A hidden keyboard reports no more than the navigation bar.
        dispatch(120)
        assertEquals(0, content.paddingBottom)
    }
}
