/*
 * Tests the presale screen's view model: a presale source suggests a yearly offer while the
 * scenario context holds a monthly one. Purchases and analytics reports go to fakes that record
 * them, and navigation and link opening do nothing. After the main looper runs, the view model
 * must be showing the suggestion. One offer click must then buy the suggested offer with the
 * PRESALE trigger, write that same state back into the context holder, and report loading,
 * suggestion and offer, in that order.
 */
package presale

import android.os.Looper
import app.context.ContextHolder
import app.payment.handlers.PurchaseRouter
import app.selrelia.ScenarioContext
import app.selrelia.ScenarioState
import app.selrelia.SelreliaContextHolder
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.api.model.PlusPayPrice
import com.yandex.plus.pay.internal.model.PlusPayPresale
import com.yandex.plus.pay.internal.model.PlusPayRichText
import com.yandex.plus.pay.ui.core.api.config.PlusPayUrlLauncher
import offers.presale.PresaleEventsSink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import selrelia.screens.Router
import java.math.BigDecimal
import java.util.UUID
import analytics.AnalyticsParams

/** Taking the presale's suggestion buys the suggested offer, marked as coming from the presale. */
@RunWith(RobolectricTestRunner::class)
class PresaleViewModelTest {
    /**
     * Builds an offer from one id: the offer id is id plus "#1" and the tariff id is id, priced
     * 299 RUB for "P1M", with target "kids_subscription"; the chosen and suggested offers
     * therefore differ only in their ids, which is what the assertions tell apart.
     */
    private fun offer(id: String) = PlusPayDorsaRen.Offer(
        "$id#1", null,
        PlusPayDorsaRen.Offer.Tariff(id, PlusPayDorsaRen.Offer.Vendor.NATIVE, PlusPayPrice(BigDecimal("299"), "RUB"), "P1M", emptyList()),
        emptyList(), PlusPayDorsaRen.Offer.Meta("session", "kids_subscription", "batch"),
    )

    @Test
    fun theSuggestedOfferIsBoughtWithThePresaleTrigger() {
        val chosen = offer("kids.monthly")
        val suggested = offer("kids.yearly")
        val text = PlusPayRichText("text")
        // The presale wraps the suggested (yearly) offer; the same rich text fills every text
        // asset, since the test reads none of them.
        val presale = PlusPayPresale(suggested, 0, PlusPayPresale.Assets(text, text, text, text, null, text, null, text))
        val context = ContextHolder(SelreliaContextHolder())
        // The scenario starts on the chosen (monthly) offer in DEFAULT mode, so the later check on
        // context.getContext().state shows that the click replaced it.
        context.setContext(ScenarioContext(ScenarioState(chosen, ScenarioState.Mode.DEFAULT), AnalyticsParams("android", emptyMap()), emptyMap(), UUID.randomUUID()))
        val bought = mutableListOf<ScenarioState>()
        val events = mutableListOf<String>()
        // Each report appends a tag, so the final assertion checks both which reports ran and
        // their order; shown, buy and closed must not appear.
        val sink = object : PresaleEventsSink {
            override fun reportLoading(context: ScenarioContext, presale: PlusPayPresale) { events += "loading" }
            override fun reportOfferSuggestion(context: ScenarioContext, presale: PlusPayPresale) { events += "suggestion" }
            override fun reportShown(context: ScenarioContext, presale: PlusPayPresale) { events += "shown" }
            override fun reportBuyClick(context: ScenarioContext, presale: PlusPayPresale) { events += "buy" }
            override fun reportOfferClick(context: ScenarioContext, presale: PlusPayPresale) { events += "offer" }
            override fun reportClosed(context: ScenarioContext, presale: PlusPayPresale) { events += "closed" }
        }
        // A dynamic proxy whose handler returns null for every call, so any navigation the view
        // model asks for is silently ignored.
        val router = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Router::class.java)) { _, _, _ -> null } as Router

        val purchases = object : PurchaseRouter {
            override fun handlePurchase(purchase: ScenarioState) { bought += purchase }
        }
        val links = object : PlusPayUrlLauncher { override fun a(url: String) = Unit }

        // The lambda is the presale source, answering with the prepared presale; idling the main
        // looper next lets work the view model posted there finish before its state is read.
        val viewModel = PresaleViewModel(context, { presale }, purchases, sink, router, links)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.state.value is PresaleState.OfferSuggestion)

        viewModel.onOfferClick()
        // Expected purchase: the suggested offer, the same DEFAULT mode as the chosen one, and the
        // PRESALE trigger; data-class equality compares all of them.
        val expected = ScenarioState(suggested, ScenarioState.Mode.DEFAULT, trigger = ScenarioState.TrackTriggerEntity.PRESALE)
        // Exactly one purchase reaches the router, so the click must not also buy the chosen
        // offer.
        assertEquals(listOf(expected), bought)
        assertEquals(expected, context.getContext().state)
        assertEquals(listOf("loading", "suggestion", "offer"), events)
    }
}
