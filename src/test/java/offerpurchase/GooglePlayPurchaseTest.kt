/*
 * Checks that a store purchase is acknowledged to the store only once the subscription service has
 * accepted its receipt. The pay core is built over a per-test service, and an in-app payment
 * adapter hands it a scripted store facade that reports a completed purchase and records every
 * acknowledgement. `buy` collects the purchase's whole status flow on a background dispatcher
 * while the test thread keeps draining the main looper, where the store client answers. The test
 * buys the same offer twice: first with the service refusing receipts, then with
 * `googlePlayReceiptsPaid` set.
 */
package offerpurchase

import analytics.AnalyticsParams
import android.content.Context
import android.os.Looper
import app.payment4.PaymentStatus
import app.payment4.PurchaseMethod
import billing.InAppPaymentAdapter
import com.yandex.plus.log.api.Logger
import com.yandex.plus.pay.inapp.api.PlusPayInAppPaymentFacade
import model.ConfigParams
import model.ErrorResult
import model.ProductParams
import model.PurchaseParams
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import config.PlusComponents
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import offers.filters.PlusPayOffersFilters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import plus.startSubscriptionService
import plus.stopSubscriptionService
import plus.testPayCore

/** A Google Play offer bought through the pay core the way the bridge builds it. */
@RunWith(RobolectricTestRunner::class)
class GooglePlayPurchaseTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own started service;
     * `stop` below shuts it down and clears the url setting.
     */
    private val service = startSubscriptionService()

    @After
    fun stop() {
        stopSubscriptionService(service)
    }

    /** The pay core as the bridge builds it, with [adapter] for store payments. */
    private fun plusPay(adapter: InAppPaymentAdapter) = testPayCore(adapter)

    /**
     * Fetches the target's offers with default filters and keeps the first one sold through Google
     * Play; `first` throws if the service lists none.
     */
    private fun googlePlayOffer(plusPay: PlusComponents) = runBlocking {
        plusPay.storage.getOffers("kids_subscription", true, null, PlusPayOffersFilters.createDefault())
    }.offers.first { it.tariffOffer?.vendor == PlusPayDorsaRen.Offer.Vendor.GOOGLE_PLAY }

    /** The purchase's statuses; the main looper runs meanwhile (Play's client answers there). */
    private fun buy(plusPay: PlusComponents, offer: PlusPayDorsaRen.Offer): List<PaymentStatus> = runBlocking {
        // The flow is collected on `Dispatchers.Default` because `runBlocking` holds the test
        // thread, which must stay free to pump the main looper below.
        val statuses = async(Dispatchers.Default) {
            plusPay.profile.startPurchase(
                PurchaseMethod.GooglePlayMethod(offer), AnalyticsParams("test", emptyMap()), emptyMap(), UUID.randomUUID(),
            ).getFlow().toList()
        }
        // Polls every 10 ms: each pass runs whatever the purchase posted to the main looper, until
        // the flow completes and `toList` returns.
        while (!statuses.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        statuses.await()
    }

    /** Play that has sold what is asked (Play's own client can't pay here). */
    private class SoldPlay : PlusPayInAppPaymentFacade {
        /**
         * The same completed purchase is returned for every request, so both attempts in the test
         * hand the service the same receipt.
         */
        val purchase = ConfigParams("GPA.1", listOf("kids.monthly.gp"), "e30=", "c2lnbmF0dXJl", "token-1", false, true)
        /**
         * Records, in order, each purchase passed to `acknowledgePurchase`; the test compares this
         * list after each attempt.
         */
        val acknowledged = mutableListOf<ConfigParams>()

        override suspend fun acknowledgePurchase(params: ConfigParams) {
            acknowledged += params
        }

        override suspend fun getCountryCode2() = ErrorResult("RU")

        override suspend fun purchase(params: PurchaseParams) = purchase

        /**
         * Returns one empty product-details object whatever ids are asked for, so the product
         * lookup before paying always finds something.
         */
        override suspend fun queryProductDetails(productIds: List<String>, productType: ProductParams) =
            listOf(object : PurchaseParams {})

        /**
         * No earlier purchases are reported, so each attempt starts from a fresh purchase.
         */
        override suspend fun queryPurchases(productType: ProductParams) = emptyList<ConfigParams>()
    }

    @Test
    fun onlyAReceiptTheServiceTookIsAcknowledged() {
        val play = SoldPlay()
        val plusPay = plusPay(object : InAppPaymentAdapter {
            override fun createFacade(context: Context, logger: Logger) = play
        })
        val offer = googlePlayOffer(plusPay)

        // The service doesn't take the receipt (unpaid): an error with its invoice, nothing acknowledged.
        val unpaid = buy(plusPay, offer).last() as PaymentStatus.Error
        assertTrue(unpaid.invoiceId!!.isNotEmpty())
        assertEquals(emptyList<ConfigParams>(), play.acknowledged)

        // The same offer is bought again with the same store purchase; only the service's answer
        // to the receipt changes.
        service.googlePlayReceiptsPaid = true
        val paid = buy(plusPay, offer)
        // Requires at least two statuses, with `CompleteWaiting` just before the final `Success`.
        assertEquals(PaymentStatus.CompleteWaiting, paid[paid.size - 2])
        assertTrue(paid.last() is PaymentStatus.Success)
        // Exactly one acknowledgement, for the fixed purchase: the refused attempt added none.
        assertEquals(listOf(play.purchase), play.acknowledged)
    }
}
