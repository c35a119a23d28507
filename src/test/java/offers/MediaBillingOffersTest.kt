/*
 * Checks the pay core's offer listing against a per-test subscription service: each purchase
 * option of a target becomes one offer, in the service's order. It also checks that a feature
 * filter and a tariff-id filter narrow the list, and that an unknown target yields an empty list.
 */
package offers

import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import kotlinx.coroutines.runBlocking
import offers.filters.PlusPayOffersFilters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plus.startSubscriptionService
import plus.stopSubscriptionService
import plus.testPayCore

/** The pay core's offers of a target, as the bridge builds the pay core and asks for them. */
@RunWith(RobolectricTestRunner::class)
class MediaBillingOffersTest {
    private val service = startSubscriptionService()

    @After
    fun stop() {
        stopSubscriptionService(service)
    }

    /**
     * Property initializers run in declaration order, so the service is started and the url
     * setting is in place before the pay core is built.
     */
    private val plusPay = testPayCore()

    /**
     * Defaults to the filters that narrow nothing; every call fetches again through `runBlocking`.
     */
    private fun offers(target: String, filters: PlusPayOffersFilters = PlusPayOffersFilters.createDefault()) =
        runBlocking { plusPay.storage.getOffers(target, true, null, filters) }

    @Test
    fun eachPurchaseOptionIsAnOfferAndTheFiltersNarrowThem() {
        val all = offers("kids_subscription")
        // Three options come back in the service's order; the middle one, index 1, is the only
        // native offer.
        assertEquals(listOf("kids.monthly.gp", "kids.monthly", "kids.yearly.gp"), all.offers.map { it.tariffOffer?.id })
        assertEquals(PlusPayDorsaRen.Offer.Vendor.NATIVE, all.offers[1].tariffOffer?.vendor)
        assertEquals("kids_subscription", all.offers[0].meta.productTarget)

        // A feature keeps the offers that give it; a tariff id asks the service for that option only.
        val plus = offers("kids_subscription", PlusPayOffersFilters.Builder().apply { setFeatures(listOf("basic-plus")) }.build())
        // `basic-plus` keeps the two monthly options and drops `kids.yearly.gp`.
        assertEquals(listOf("kids.monthly.gp", "kids.monthly"), plus.offers.map { it.tariffOffer?.id })
        val yearly = offers("kids_subscription", PlusPayOffersFilters(tariffId = "kids.yearly.gp", optionsIds = null, features = null))
        assertEquals(listOf("kids.yearly.gp"), yearly.offers.map { it.tariffOffer?.id })

        // An unknown target gives an empty offer list rather than an error.
        assertEquals(emptyList<PlusPayDorsaRen.Offer>(), offers("no_such_target").offers)
    }
}
