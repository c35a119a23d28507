package app.details

import app.context.ContextInteractor
import com.yandex.plus.pay.api.model.PlusPayDorsaRen.Offer
import com.yandex.plus.pay.api.model.PlusPayPrice
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails
import payment.paymentVendor

/**
 * The details of an offer read from the offer itself (the offers answer carries its prices and
 * plans): a silent purchase is available for the vendors the scenario's payment pays (the service's
 * own invoice, Google Play's store purchase); the first payment is the trial or intro plan, else the
 * common price; the checkout's items are its tariff and options (each its id, price and plans) and its
 * legal text. The details are kept in the scenario's state.
 */
internal class OfferDetailsReader(
    private val contextInteractor: ContextInteractor,
) : OfferDetailsLoader {

    override suspend fun loadDetails(offer: Offer): PlusPayCompositeOfferDetails {
        val tariff = offer.tariffOffer
        val price = tariff?.commonPrice ?: offer.optionOffers.firstOrNull()?.commonPrice
        val period = tariff?.commonPeriod ?: offer.optionOffers.firstOrNull()?.commonPeriod
        val plan = (tariff?.plans ?: offer.optionOffers.firstOrNull()?.plans).orEmpty().firstOrNull()
        val paymentText = price?.let {
            PlusPayCompositeOfferDetails.PaymentText(
                firstPaymentText = plan?.text() ?: it.text(),
                nextPaymentText = "Then ${it.text()} every $period",
            )
        }
        val details = PlusPayCompositeOfferDetails(
            paymentText = paymentText,
            isSilentInvoiceAvailable = offer.paymentVendor != Offer.Vendor.UNKNOWN,
            tariffDetails = tariff?.let { item(it.id, it.commonPrice, it.commonPeriod, it.plans) },
            optionOffersDetails = offer.optionOffers.map { item(it.id, it.commonPrice, it.commonPeriod, it.plans) },
            legalInfo = offer.legalInfo,
        )
        val context = contextInteractor.getContext()
        contextInteractor.setContext(context.copy(state = context.state.copy(details = details)))
        return details
    }

    private fun PlusPayPrice.text() = "${amount.toPlainString()} $currency"

    /** A trial's or an intro price's text; other plans have none. */
    private fun Offer.Plan.text() = when (this) {
        is Offer.Plan.Trial -> "Free for $period"
        is Offer.Plan.Intro -> "${price.text()} for $period"
        else -> null
    }

    private fun item(id: String, price: PlusPayPrice, period: String, plans: List<Offer.Plan>) = PlusPayCompositeOfferDetails.ItemDetails(
        lightImageUrl = null,
        darkImageUrl = null,
        title = id,
        text = "${price.text()} every $period",
        additionText = plans.mapNotNull { plan ->
            plan.text()?.let { if (plan is Offer.Plan.Intro) "$it, ${plan.repetitionCount} times" else it }
        }.joinToString("\n").ifEmpty { null },
    )
}
