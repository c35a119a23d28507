/*
 * Checks that the success screen's web configuration depends on payment. A silent scenario for one
 * offer is paid through the scenario facade, which places the scenario in a shared context holder.
 * The loader then reads that context: with the service not paying, it returns null; once
 * `paysInvoices` is set, it returns the success page for the paid invoice, with the theme and
 * language.
 */
package payment.success

import analytics.AnalyticsParams
import app.context.ContextHolder
import app.result.PaymentResult
import app.result.ScenarioPaymentFacade
import app.selrelia.ScenarioContext
import app.selrelia.ScenarioState
import app.selrelia.SelreliaContextHolder
import app.ui.AppContextHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import offers.filters.PlusPayOffersFilters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import plus.startSubscriptionService
import plus.stopSubscriptionService
import plus.testPayCore
import theme.Theme
import velrara.PlusPayInternal
import java.util.UUID

/** The success screen gets the service's web page for a paid purchase's invoice; an unpaid one gets none (native content). */
@RunWith(RobolectricTestRunner::class)
class SuccessWebConfigurationLoaderTest {
    /**
     * A new service for each test; it does not pay invoices until the test sets `paysInvoices`.
     */
    private val service = startSubscriptionService()

    @After
    fun stop() {
        stopSubscriptionService(service)
    }

    @Test
    fun aPaidPurchaseGetsTheSuccessPageOfItsInvoice() = runBlocking {
        val plusPay = testPayCore()
        // Uses the second of the target's offers, with default filters.
        val offer = plusPay.storage.getOffers("kids_subscription", true, null, PlusPayOffersFilters.createDefault()).offers[1]
        // The purchase and the loader share this holder: `purchase` writes the scenario into it
        // and `handleEvent` reads it back.
        val context = ContextHolder(SelreliaContextHolder())
        // The theme flow is fixed at DARK, so the page url below ends with `theme=DARK`.
        val loader = SuccessWebConfigurationLoader(plusPay as PlusPayInternal, AppContextHolder(RuntimeEnvironment.getApplication()), MutableStateFlow(Theme.DARK))
        suspend fun purchase(): PaymentResult {
            // Each call builds a new scenario with a fresh UUID, so the second purchase does not
            // reuse the first one's context.
            val scenario = ScenarioContext(ScenarioState(offer, ScenarioState.Mode.SILENT), AnalyticsParams("android", emptyMap()), emptyMap(), UUID.randomUUID())
            context.setContext(scenario)
            return ScenarioPaymentFacade.create(context, plusPay, plusPay as PlusPayInternal).pay(scenario, {}, {})
        }

        purchase()
        // The unpaid purchase leaves the loader with nothing to show, so it returns null.
        assertNull(loader.handleEvent(context.getContext()))

        service.paysInvoices = true
        // The cast fails the test if the paid attempt does not end in `Success`.
        val paid = purchase() as PaymentResult.Success
        val page = loader.handleEvent(context.getContext())
        // The url is the service's url plus `web/success`, with the paid invoice's id, the theme
        // and `lang=ru`.
        assertEquals(SuccessWebConfiguration("${service.url}web/success?invoices=${paid.invoiceId}&theme=DARK&lang=ru", 10_000, 5_000), page)
    }
}
