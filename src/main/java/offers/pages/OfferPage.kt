/*
 * Pairs an offer type with a checkout page name: four fixed objects cover known offers, and
 * CustomOffer takes any pair.
 */
package offers.pages

sealed class OfferPage(val offerType: String, val pageName: String) {

    data object IxriVo : OfferPage(
        "counter_offer",
        "checkout_counter_offers_page"
    )

    data object Upsale : OfferPage(
        "upsale_offer",
        "checkout_upsale_page"
    )

    data object Presale : OfferPage("presale_offer", "checkout_presale_page")

    data object VelreNex : OfferPage(
        "closing_offer",
        "checkout_closing_offer_page"
    )

    /**
     * Being a plain class, two instances with equal strings are not equal to each other.
     */
    class CustomOffer(offerType: String, pageName: String) : OfferPage(offerType, pageName)


}
