/*
 * Builds the error screen model over a scenario whose purchase has failed. The texts come from the
 * app's own string resources, and a router records where the buttons lead. screen() assembles the
 * offer, puts the failed state in a context holder and wires the content interactor, the analytics
 * and the router into the model. The test reads the model's content state, clicks buttons and
 * compares the recorded calls. calls is shared across both screens in the test, so later checks
 * include the earlier entries.
 */
package app.errorscreen

import analytics.api.AnalyticsEvent
import analytics.api.Reporter
import app.analytics.ErrorScreenAnalytics
import app.content.GetErrorScreenContentInteractor
import app.context.ContextHolder
import app.error.PaymentErrorCode
import app.offer.PaymentErrorButtonContent.ClickAction
import app.offer.PaymentErrorMapper
import app.selrelia.ScenarioContext
import app.selrelia.ScenarioState
import app.selrelia.SelreliaContextHolder
import app.strings.ContextStringProvider
import com.yandex.plus.core.strings.PlusSdkBrandType
import com.yandex.plus.pay.api.model.PlusPayDorsaRen.Offer
import com.yandex.plus.pay.api.model.PlusPayPrice
import com.yandex.plus.pay.ui.core.api.common.PlusPayStrings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import plus.payment.selection.PaymentSelection
import resolver.StringsResolver
import selrelia.screens.Router
import java.math.BigDecimal
import java.util.UUID
import analytics.AnalyticsParams

/**
 * The error screen shows the scenario's failed purchase: its reason's texts, code and buttons (a
 * payment-method change only where the vendor allows one), and its buttons lead where they say.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorScreenViewModelTest {
    private val calls = mutableListOf<String>()

    /**
     * Only checkout and close are recorded. Every other screen this router can show does nothing
     * here.
     */
    private val router = object : Router {
        override fun showCheckout() { calls += "checkout" }
        override fun showContacts() = Unit
        override fun showPresale() = Unit
        override fun showUpsale() = Unit
        override fun showFamily() = Unit
        override fun showVelreNex() = Unit
        override fun showCounterOffer() = Unit
        override fun showSuccess() = Unit
        override fun showError() = Unit
        override fun showSilent() = Unit
        override fun close() { calls += "close" }
    }

    /**
     * Builds a one-tariff offer from the given vendor, priced 299 RUB for one month. Its scenario
     * has failed with the given reason, and its reporter drops every event.
     */
    private fun screen(vendor: Offer.Vendor, reason: PaymentSelection): ErrorScreenViewModel {
        val app = RuntimeEnvironment.getApplication()
        val strings = PlusPayStrings.create(app, ContextStringProvider(StringsResolver(app, PlusSdkBrandType.YANDEX)))
        val offer = Offer(
            positionId = "p-1",
            activeTariffId = null,
            tariffOffer = Offer.Tariff("t-1", vendor, PlusPayPrice(BigDecimal("299"), "RUB"), "P1M", emptyList()),
            optionOffers = emptyList(),
            meta = Offer.Meta(sessionId = "s-1", productTarget = "kids", offersBatchId = "b-1"),
        )
        val state = ScenarioState(offer, ScenarioState.Mode.DEFAULT, ScenarioState.PurchaseState.FailedState(reason))
        // The scenario is placed in the holder before the model is made from it.
        val context = ContextHolder(SelreliaContextHolder()).apply { setContext(ScenarioContext(state, AnalyticsParams("android", emptyMap()), emptyMap(), UUID.randomUUID())) }
        val reporter = object : Reporter {
            override fun report(event: AnalyticsEvent) = Unit
        }
        return ErrorScreenViewModel(context, GetErrorScreenContentInteractor(PaymentErrorMapper(strings)), ErrorScreenAnalytics(reporter), router)
    }

    @Test
    fun showsTheFailureReasonAndItsButtons() {
        val native = screen(Offer.Vendor.NATIVE, PaymentSelection.Backend(PaymentErrorCode.NOT_ENOUGH_FUNDS))
        // A native offer that failed for lack of funds shows code P010, its title and a hint.
        // Retry is the primary button and a payment-method change the secondary one.
        val content = native.getContentState().value.content
        assertEquals("P010", content.errorCode)
        assertEquals("Недостаточно средств", content.title)
        assertEquals("Как оплатить", content.hint?.title)
        assertEquals(ClickAction.RETRY, content.primaryButton?.clickAction)
        assertEquals(ClickAction.CHANGE_PAYMENT_METHOD, content.secondaryButton?.clickAction)
        // Retry leads to checkout and the close button closes, and the calls are recorded in that
        // order.
        native.onPrimaryButtonClick()
        native.onCloseButtonClick()
        assertEquals(listOf("checkout", "close"), calls)

        // Google Play offers get no payment-method change; with nothing left the screen only closes.
        val googlePlay = screen(Offer.Vendor.GOOGLE_PLAY, PaymentSelection.Backend(PaymentErrorCode.EXPIRED_CARD))
        val gpContent = googlePlay.getContentState().value.content
        assertEquals("P006", gpContent.errorCode)
        assertEquals(ClickAction.CLOSE, gpContent.primaryButton?.clickAction)
        assertNull(gpContent.secondaryButton)
        // The Google Play primary button has the close action, so clicking it adds a second close
        // to the list.
        googlePlay.onPrimaryButtonClick()
        assertEquals(listOf("checkout", "close", "close"), calls)
    }
}
