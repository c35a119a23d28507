/*
 * Tests ScenarioPaymentFacade against an in-process subscription service. Each payment takes an
 * offer from the "kids_subscription" list by index, puts a new ScenarioContext into the shared
 * ContextHolder, and then runs the facade's pay. The holder lives for the whole test, so after
 * each pay the test reads back the purchase state the facade wrote into it. JUnit builds a new
 * instance for each test, so every test gets its own started service, and the service is stopped
 * after the test.
 */
package app.result

import analytics.AnalyticsParams
import app.context.ContextHolder
import app.error.BillingErrorType
import billing.GooglePlayPaymentAdapter
import app.error.PaymentErrorCode
import app.selrelia.ScenarioContext
import app.selrelia.SelreliaContextHolder
import app.selrelia.ScenarioState
import kotlinx.coroutines.runBlocking
import offers.filters.PlusPayOffersFilters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plus.startSubscriptionService
import plus.stopSubscriptionService
import plus.testPayCore
import plus.payment.selection.PaymentSelection
import selrelia.PaymentArguments
import velrara.PlusPayInternal
import java.util.UUID

/**
 * A native offer's invoice, polled to its end: unpaid it ends in the gateway's error, paid in
 * success; the outcome becomes the scenario's purchase state.
 */
@RunWith(RobolectricTestRunner::class)
class ScenarioPaymentFacadeTest {
    private val service = startSubscriptionService()

    @After
    fun stop() {
        stopSubscriptionService(service)
    }

    /**
     * Both tests rely on offer order: index 0 is the Google Play offer and index 1 the native one.
     */
    private val plusPay = testPayCore(GooglePlayPaymentAdapter("storeKey"))

    private val context = ContextHolder(SelreliaContextHolder())

    private fun payForNativeOffer(): PaymentResult = payFor(1)

    private fun payFor(index: Int): PaymentResult = runBlocking {
        // Offers are fetched again on each call, and the index picks one, so the service must keep
        // its list order stable.
        val offer = plusPay.storage.getOffers("kids_subscription", true, null, PlusPayOffersFilters.createDefault()).offers[index]
        val arguments = PaymentArguments(
            UUID.randomUUID(), offer, AnalyticsParams("android", emptyMap()), emptyMap(),
            setOf(PaymentArguments.ResultOption.SUCCESS), PaymentArguments.Priority.SILENT, null,
        )
        // The scenario reuses the arguments' analytics params, extras and session id. It is set
        // into the holder before pay, so the facade finds it as the current context.
        val scenario = ScenarioContext(ScenarioState(offer, ScenarioState.Mode.SILENT), arguments.analyticsParams, arguments.extras, arguments.sessionId)
        context.setContext(scenario)
        // Both callbacks do nothing; the result is the return value of pay, and runBlocking waits
        // for it.
        ScenarioPaymentFacade.create(context, plusPay, plusPay as PlusPayInternal).pay(scenario, {}, {})
    }

    @Test
    fun anInvoiceEndsUnpaidUntilTheServicePaysIt() {
        // Until paysInvoices is set, the service leaves the invoice unpaid, and the polling ends
        // in a Backend selection with the UNKNOWN code.
        val declined = PaymentSelection.Backend(PaymentErrorCode.UNKNOWN)
        assertEquals(PaymentResult.Error(declined), payForNativeOffer())
        assertEquals(ScenarioState.PurchaseState.FailedState(declined), context.getContext().state.purchaseState)

        // This is set only after the first payment, so one running service shows both the unpaid
        // and the paid outcome.
        service.paysInvoices = true
        val paid = payForNativeOffer()
        assertTrue("$paid", paid is PaymentResult.Success)
        // The completed state carries the same invoice id that the success result returned.
        assertEquals(ScenarioState.PurchaseState.CompletedState((paid as PaymentResult.Success).invoiceId), context.getContext().state.purchaseState)
    }

    @Test
    fun aGooglePlayOfferGoesToTheStoreWhichIsUnavailableHere() {
        // The store's failure surfaces as a GooglePlay selection with BILLING_UNAVAILABLE, both in
        // the result and in the stored failed state.
        val unavailable = PaymentSelection.GooglePlay(BillingErrorType.BILLING_UNAVAILABLE)
        assertEquals(PaymentResult.Error(unavailable), payFor(0))
        assertEquals(ScenarioState.PurchaseState.FailedState(unavailable), context.getContext().state.purchaseState)
    }
}
