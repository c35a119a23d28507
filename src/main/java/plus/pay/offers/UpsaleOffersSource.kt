package plus.pay.offers

import app.checkout2.Offer
import app.checkout2.OfferPrice
import app.checkout2.TypedFragmentValue
import app.error.SdkException
import app.purchase.OfferVendorType
import com.apollographql.apollo3.ApolloClient
import com.yandex.plus.pay.api.model.PlusPayCompositeUpsale
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import com.yandex.plus.pay.api.model.PlusPayPrice
import invoice.UpsaleQuery

/**
 * The upsale the subscription service offers with an offer, from its upsale query: the answer's
 * first upsale, its checkout position as an offer of the same target and the texts and image of its
 * sheet. An answer without one is an SdkException, which the upsale screen takes as no upsale.
 */
class UpsaleOffersSource(private val client: ApolloClient) : OffersSource {
    override suspend fun loadOffers(offer: PlusPayDorsaRen.Offer): PlusPayCompositeUpsale {
        val ids = listOfNotNull(offer.tariffOffer?.id) + offer.optionOffers.map { it.id }
        val composite = client.query(UpsaleQuery(offer.meta.productTarget, offer.meta.offersBatchId, ids))
            .execute().dataAssertNoErrors.upsaleComposites
        val upsale = composite.upsales.firstOrNull { it != null } ?: throw SdkException("No upsale for ${offer.positionId}")
        val meta = PlusPayDorsaRen.Offer.Meta(composite.eventSessionId, offer.meta.productTarget, composite.offersBatchIdUpsale)
        return PlusPayCompositeUpsale(upsale.offer.value.toOffer(meta), upsale.asset.toTemplate())
    }

    private fun TypedFragmentValue.toOffer(meta: PlusPayDorsaRen.Offer.Meta) = PlusPayDorsaRen.Offer(
        positionId = positionId,
        activeTariffId = forActiveTariff?.name,
        tariffOffer = tariffOffer?.offer?.run { PlusPayDorsaRen.Offer.Tariff(name, vendor(), commonPrice.offerPrice.toPrice(), commonPeriod.toString(), plans()) },
        optionOffers = optionOffers.map { with(it.invoicePrice) { PlusPayDorsaRen.Offer.Option(name, vendor(), commonPrice.offerPrice.toPrice(), commonPeriod.toString(), plans()) } },
        meta = meta,
        legalInfo = legalInfo?.legalInfo?.text,
    )

    /** The service's own (Yandex) payments are native; other stores than Google Play can't be paid here. */
    private fun Offer.vendor() = when (offerVendorType) {
        OfferVendorType.YANDEX -> PlusPayDorsaRen.Offer.Vendor.NATIVE
        OfferVendorType.GOOGLE_PLAY -> PlusPayDorsaRen.Offer.Vendor.GOOGLE_PLAY
        else -> PlusPayDorsaRen.Offer.Vendor.UNKNOWN
    }

    private fun Offer.plans(): List<PlusPayDorsaRen.Offer.Plan> = plans.mapNotNull { plan ->
        with(plan.planPrice) {
            onIntroPlan?.offerIntroPlan?.let { PlusPayDorsaRen.Offer.Plan.Intro(it.period.toString(), it.price.offerPrice.toPrice(), it.repetitionCount) }
                ?: onIntroUntilPlan?.let { PlusPayDorsaRen.Offer.Plan.IntroUntil }
                ?: onTrialPlan?.let { PlusPayDorsaRen.Offer.Plan.Trial(it.offerTrialPlan.period.toString()) }
                ?: onTrialUntilPlan?.let { PlusPayDorsaRen.Offer.Plan.TrialUntil }
        }
    }

    private fun OfferPrice.toPrice() = PlusPayPrice(amount, currency.value)

    private fun UpsaleQuery.SheetContentData.toTemplate() = PlusPayCompositeUpsale.Template(
        title = titleText,
        subtitle = subtitleText,
        offerText = buttonText,
        additionalOfferText = buttonAdditionalText,
        rejectButtonText = rejectButtonText,
        acceptButtonText = acceptButtonText,
        benefits = benefits.mapNotNull { it?.text },
        mainImage = PlusPayCompositeUpsale.Image(mainImageMobile),
    )
}
