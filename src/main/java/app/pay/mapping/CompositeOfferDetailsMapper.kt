/*
 * Converts a CompositeOfferDetails model into PlusPayCompositeOfferDetails, field by field. The
 * public map call hands each nested part to a private extension converter, and sends prices
 * through the injected PriceMapper and legal info through LegalInfoMapper. Payment methods sit
 * once in a flat list and groups only reference them by id, so building groups resolves those ids
 * against a lookup map. No state is kept between calls, so one instance can map any number of
 * offers.
 */
package app.pay.mapping

import com.yandex.plus.pay.api.model.PlusPayPrice
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails
import offers.CompositeOfferDetails
import offers.Price

internal class CompositeOfferDetailsMapper(
    private val priceMapper: PriceMapper,
    private val legalInfoMapper: LegalInfoMapper
) {
    /**
     * Only the tariff is optional here: with no tariff the result's tariffOfferDetails is null.
     * The option, invoice and group lists map element by element and keep their order, so an empty
     * list gives an empty list.
     */
    fun map(data: CompositeOfferDetails): PlusPayCompositeOfferDetails = PlusPayCompositeOfferDetails(
        tariffOfferDetails = data.tariff?.toTariffOfferDetails(),
        optionOfferDetails = data.option.toOptionOfferDetails(),
        legalInfo = legalInfoMapper.toLegalInfo(data.legalInfo),
        paymentText = data.paymentText.toPaymentText(),
        successScreenDetails = data.successScreen.toSuccessScreenDetails(),
        invoices = data.invoices.toInvoices(),
        isSilentInvoiceAvailable = data.silentInvoiceAvailable,
        paymentMethodsGroup = data.toPaymentMethodsGroups()
    )

    /**
     * Builds one output group per input group, in the same order, and within a group the methods
     * follow the order of its ids, so ids ["b","a"] give method b then method a. If two methods
     * share an id, associateBy keeps the last one. The same method may appear in several groups.
     */
    private fun CompositeOfferDetails.toPaymentMethodsGroups(): List<PlusPayCompositeOfferDetails.PaymentMethodsGroup> {
        // Groups reference payment methods by id; unknown ids are skipped
        val paymentMethodsMap = paymentMethods.associateBy { it.id }
        return paymentMethodsGroups.map { group ->
            PlusPayCompositeOfferDetails.PaymentMethodsGroup(
                title = group.title,
                paymentMethods = group.ids.mapNotNull { paymentMethodsMap[it]?.toPaymentMethod() },
                paymentPromos = group.paymentPromos.map { it.toVelvaNor() },
                velvaNorLegalInfo = group.velvaNorLegalInfo?.fromRichTextDto()
            )
        }
    }

    /**
     * Lets the invoice converters below use the injected PriceMapper through a plain toPrice call.
     */
    private fun Price.toPrice(): PlusPayPrice = priceMapper.toPrice(this)

    private fun CompositeOfferDetails.PaymentMethod.ButtonAsset.toButtonAsset() = PlusPayCompositeOfferDetails.PaymentMethod.ButtonAsset(
        badgeText = badgeText?.fromRichTextDto(),
        subtitleText = subtitleText?.fromRichTextDto()
    )

    /**
     * The when has no else branch, so a new source constant fails to compile until it gets a
     * mapping here.
     */
    private fun CompositeOfferDetails.PaymentMethod.PaymentMethodType.toPaymentMethodType(): PlusPayCompositeOfferDetails.PaymentMethod.Type {
        return when (this) {
            CompositeOfferDetails.PaymentMethod.PaymentMethodType.NEW_CARD -> PlusPayCompositeOfferDetails.PaymentMethod.Type.NEW_CARD
            CompositeOfferDetails.PaymentMethod.PaymentMethodType.NEW_YB_CARD -> PlusPayCompositeOfferDetails.PaymentMethod.Type.NEW_YB_CARD
            CompositeOfferDetails.PaymentMethod.PaymentMethodType.NEW_SBP -> PlusPayCompositeOfferDetails.PaymentMethod.Type.NEW_SBP
            CompositeOfferDetails.PaymentMethod.PaymentMethodType.CARD -> PlusPayCompositeOfferDetails.PaymentMethod.Type.CARD
            CompositeOfferDetails.PaymentMethod.PaymentMethodType.SBP -> PlusPayCompositeOfferDetails.PaymentMethod.Type.SBP
        }
    }

    /**
     * A missing button asset stays null; every other field is copied unchanged apart from the type
     * conversion.
     */
    private fun CompositeOfferDetails.PaymentMethod.toPaymentMethod() = PlusPayCompositeOfferDetails.PaymentMethod(
        id = id,
        type = type.toPaymentMethodType(),
        bankName = bankName,
        title = title,
        iconUrl = iconUrl,
        textColor = textColor,
        backgroundColor = backgroundColor,
        buttonAsset = buttonAsset?.toButtonAsset(),
        widgetUrls = widgetUrls
    )

    /**
     * The benefit title always goes through fromRichTextDto, while the background color is
     * converted only when present. paymentMethodId is passed on as is and is not checked against
     * the group's methods.
     */
    private fun CompositeOfferDetails.VelvaNor.toVelvaNor() = PlusPayCompositeOfferDetails.VelvaNor(
        benefitTitle = benefitTitle.fromRichTextDto(),
        backgroundColor = backgroundColor?.fromRichTextDto(),
        additionalTitle = additionalTitle,
        paymentMethodId = paymentMethodId
    )

    private fun CompositeOfferDetails.PaymentText.toPaymentText() = PlusPayCompositeOfferDetails.PaymentText(
        firstPaymentText = firstPaymentText,
        nextPaymentText = nextPaymentText
    )

    private fun CompositeOfferDetails.SuccessScreenDetails.toSuccessScreenDetails() = PlusPayCompositeOfferDetails.SuccessScreenDetails(
        title = title,
        message = message
    )

    private fun CompositeOfferDetails.TariffDetails.toTariffOfferDetails() = PlusPayCompositeOfferDetails.TariffOfferDetails(
        title = title,
        text = text,
        description = description,
        additionText = additionText,
        payload = payload,
        images = images,
        offerName = offerName,
        tariffName = tariffName,
        backgroundTv = backgroundTv
    )

    /**
     * maxPoints is optional and, like price, goes through the PriceMapper; a null maxPoints stays
     * null.
     */
    private fun List<CompositeOfferDetails.Invoice>.toInvoices(): List<PlusPayCompositeOfferDetails.Invoice> = map { invoice ->
        PlusPayCompositeOfferDetails.Invoice(
            timestamp = invoice.timestamp,
            price = invoice.price.toPrice(),
            maxPoints = invoice.maxPoints?.toPrice()
        )
    }

    private fun List<CompositeOfferDetails.OptionDetails>.toOptionOfferDetails(): List<PlusPayCompositeOfferDetails.OptionOfferDetails> = map { optionDetails ->
        PlusPayCompositeOfferDetails.OptionOfferDetails(
            title = optionDetails.title,
            text = optionDetails.text,
            description = optionDetails.description,
            additionText = optionDetails.additionText,
            payload = optionDetails.payload,
            images = optionDetails.images,
            offerName = optionDetails.offerName,
            optionName = optionDetails.optionName,
            backgroundTv = optionDetails.backgroundTv
        )
    }
}
