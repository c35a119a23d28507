/*
 * Checks ScenarioViewModel without Android: a router that records each screen it is asked to show,
 * a shared context holder, and a fixed native offer. The SILENT scenario must open only the silent
 * screen and then build its result from whatever purchase state endWith writes into the context.
 * The check runs through none, failed and completed. A DEFAULT scenario must open checkout.
 */
package scenario

import analytics.AnalyticsParams
import app.context.ContextHolder
import app.error.PaymentErrorCode
import app.payment.handlers.PurchaseNavigator
import app.payment.handlers.ScenarioResultMapper
import app.selrelia.SelreliaContextHolder
import app.selrelia.ScenarioState
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.api.model.PlusPayPrice
import org.junit.Assert.assertEquals
import org.junit.Test
import plus.payment.selection.PaymentSelection
import selrelia.PaymentArguments
import selrelia.ScenarioResult
import selrelia.screens.Router
import java.math.BigDecimal
import java.util.UUID

/** A scenario opens the purchase screen its priority asks for and ends with the result its purchase state gives. */
class ScenarioViewModelTest {
    private val offer = PlusPayDorsaRen.Offer(
        "kids.monthly#1", null,
        PlusPayDorsaRen.Offer.Tariff("kids.monthly", PlusPayDorsaRen.Offer.Vendor.NATIVE, PlusPayPrice(BigDecimal("299"), "RUB"), "P1M", emptyList()),
        emptyList(), PlusPayDorsaRen.Offer.Meta("session", "kids_subscription", "batch"),
    )

    /** The screens the scenario opened, by name. */
    private val opened = mutableListOf<String>()
    /**
     * Each show call appends its name, so the assertions see both which screens opened and in what
     * order.
     */
    private val router = object : Router {
        override fun showCheckout() { opened += "checkout" }
        override fun showContacts() { opened += "contacts" }
        override fun showPresale() { opened += "presale" }
        override fun showUpsale() { opened += "upsale" }
        override fun showFamily() { opened += "family" }
        override fun showVelreNex() { opened += "velrenex" }
        override fun showCounterOffer() { opened += "counteroffer" }
        override fun showSuccess() { opened += "success" }
        override fun showError() { opened += "error" }
        override fun showSilent() { opened += "silent" }
        override fun close() { opened += "close" }
    }
    /**
     * One holder for every scenario in the test; endWith writes into it and buildResult reads from
     * it.
     */
    private val context = ContextHolder(SelreliaContextHolder())

    /**
     * Builds a scenario around the fixed offer; [skipped] holds the result screens to skip and
     * [priority] picks the first screen.
     */
    private fun scenario(priority: PaymentArguments.Priority, skipped: Set<PaymentArguments.ResultOption>): ScenarioViewModel {
        val arguments = PaymentArguments(UUID.randomUUID(), offer, AnalyticsParams("android", emptyMap()), emptyMap(), skipped, priority, null)
        return ScenarioViewModel(arguments, context, PurchaseNavigator(router), ScenarioResultMapper(arguments), router)
    }

    /**
     * Replaces only the purchase state inside the held context, keeping its offer, mode and the
     * rest.
     */
    private fun endWith(purchaseState: ScenarioState.PurchaseState) =
        context.setContext(context.getContext().let { it.copy(state = it.state.copy(purchaseState = purchaseState)) })

    @Test
    fun theSilentPurchaseOpensTheSilentScreenAndEndsWithItsPurchaseState() {
        val silent = scenario(PaymentArguments.Priority.SILENT, setOf(PaymentArguments.ResultOption.SUCCESS))
        silent.start()
        assertEquals(listOf("silent"), opened)
        // No purchase state has been written yet, so there is no result.
        assertEquals(ScenarioResult.NoResult, silent.buildResult())

        val declined = PaymentSelection.Backend(PaymentErrorCode.NOT_ENOUGH_FUNDS)
        endWith(ScenarioState.PurchaseState.FailedState(declined))
        // ERROR is not in the skipped set (only SUCCESS is), so the error result keeps
        // errorScreenSkipped false.
        assertEquals(ScenarioResult.ErrorResult(declined, errorScreenSkipped = false), silent.buildResult())
        endWith(ScenarioState.PurchaseState.CompletedState("invoice"))
        // SUCCESS is in the skipped set, so the success result has successScreenSkipped true.
        assertEquals(ScenarioResult.SuccessResult(offer, successScreenSkipped = true), silent.buildResult())

        scenario(PaymentArguments.Priority.DEFAULT, emptySet()).start()
        // opened is shared, so the DEFAULT scenario's checkout is added after the earlier silent
        // entry.
        assertEquals(listOf("silent", "checkout"), opened)
    }
}
