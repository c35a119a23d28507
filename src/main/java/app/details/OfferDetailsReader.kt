package app.details

import app.context.ContextInteractor
import app.payment8.PaymentMethod
import app.payment8.PaymentMethodValues
import com.yandex.plus.pay.api.model.PlusPayDorsaRen.Offer
import com.yandex.plus.pay.api.model.PlusPayPrice
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails.PaymentMethod.Type.CARD
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails.PaymentMethod.Type.NEW_CARD
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails.PaymentMethod.Type.NEW_SBP
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails.PaymentMethod.Type.SBP
import payment.paymentVendor

/**
 * The details of an offer read from the offer itself (the offers answer carries its prices and
 * plans): a silent purchase is available for the vendors the scenario's payment pays (the service's
 * own invoice, Google Play's store purchase); the first payment is the trial or intro plan, else the
 * common price; the checkout's items are its tariff and options (each its id, price and plans) and its
 * legal text. A native offer's methods are the payer's ([payerMethods]: bound cards and SBP tokens first,
 * then a new card, and a new SBP token where SBP is offered). The details are kept in the scenario's state.
 */
internal class OfferDetailsReader(
    private val contextInteractor: ContextInteractor,
    private val payerMethods: suspend () -> List<PaymentMethod> = { emptyList() },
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
            paymentMethodsGroups = if (offer.paymentVendor == Offer.Vendor.NATIVE) listOf(methods(payerMethods())) else emptyList(),
        )
        val context = contextInteractor.getContext()
        contextInteractor.setContext(context.copy(state = context.state.copy(details = details)))
        return details
    }

    private fun methods(payer: List<PaymentMethod>) = PlusPayCompositeOfferDetails.PaymentMethodsGroup(
        title = null,
        paymentMethods = payer.mapNotNull {
            when (it) {
                is PaymentMethod.CardPaymentMethod -> method(it.cardId, CARD, "Card ${it.cardNumber.ifEmpty { it.cardId }}")
                is PaymentMethod.InstallmentPaymentMethod -> method(it.id, SBP, "SBP ${it.displayName ?: it.id}")
                else -> null
            }
        } + method(PaymentMethodValues.getNewCard(), NEW_CARD, "New card") +
            listOfNotNull(method(PaymentMethodValues.getNewSbpTokenId(), NEW_SBP, "SBP").takeIf { PaymentMethod.SbpPaymentMethod in payer }),
    )

    private fun method(id: String, type: PlusPayCompositeOfferDetails.PaymentMethod.Type, title: String) =
        PlusPayCompositeOfferDetails.PaymentMethod(id, type, title)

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
