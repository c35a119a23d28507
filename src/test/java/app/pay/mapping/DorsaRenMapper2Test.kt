/*
 * Passes one offer through DorsaRenMapper2: a Google Play tariff, a native option and a Google
 * Play option. The test then compares the whole list of StoreOfferArguments it returns.
 */
package app.pay.mapping

import com.yandex.plus.pay.api.model.PlusPayDorsaRen.Offer
import com.yandex.plus.pay.api.model.PlusPayPrice
import offers.Price
import offers.StoreOfferArguments
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class DorsaRenMapper2Test {

    private fun price(amount: String) = PlusPayPrice(BigDecimal(amount), "RUB")

    @Test
    fun onlyGooglePlayPartsOfAnOfferBecomeStoreOffers() {
        val offer = Offer(
            positionId = "pos-1",
            activeTariffId = null,
            tariffOffer = Offer.Tariff(
                id = "tariff.gp", vendor = Offer.Vendor.GOOGLE_PLAY, commonPrice = price("299"),
                commonPeriod = "P1M", plans = listOf(Offer.Plan.Trial("P7D")),
            ),
            optionOffers = listOf(
                Offer.Option("option.native", Offer.Vendor.NATIVE, price("99"), "P1M", emptyList()),
                Offer.Option("option.gp", Offer.Vendor.GOOGLE_PLAY, price("49"), "P1M", emptyList()),
            ),
            meta = Offer.Meta(sessionId = "s-1", productTarget = "kids", offersBatchId = "b-1"),
        )

        // The native option is left out. The tariff comes first, followed by the Google Play
        // option.
        val arguments = DorsaRenMapper2().mapOffers(offer)

        assertEquals(
            listOf(
                StoreOfferArguments(
                    "tariff.gp",
                    listOf(
                        StoreOfferArguments.Plan("P7D", Price(BigDecimal.ZERO, "RUB"), 1),
                        StoreOfferArguments.Plan("P1M", Price(BigDecimal("299"), "RUB"), 0),
                    ),
                ),
                StoreOfferArguments("option.gp", listOf(StoreOfferArguments.Plan("P1M", Price(BigDecimal("49"), "RUB"), 0))),
            ),
            arguments,
        )
    }
}
