/*
 * Builds the checkout screen model from a composite offer's details: offer cards, an optional
 * regional badge, payment method choices with their promos, legal text and a mailing agreement.
 * mapOffer is the only entry point, and it calls the private mappers in turn. Those mappers share
 * the rich text mapper, the strings source and the promo flag lambda. The lambda is invoked on
 * every check rather than read once, so each check sees its current value.
 */
package checkout

import adapters.CompositeOfferModel
import app.color.PlusThemedImage
import app.locale.LocaleProvider
import app.payment6.firstPaymentMethod
import uistrings.PlusPayUIStrings
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails.ItemDetails as OptionOfferDetails
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails.PaymentMethod
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails.PaymentMethodsGroup
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails.VelvaNor
import com.yandex.plus.pay.internal.model.PlusPayCompositeOfferDetails.ItemDetails as TariffOfferDetails
import com.yandex.plus.pay.internal.model.PlusPayMailingAdsAgreement
import com.yandex.plus.pay.internal.model.PlusPayRichText
import com.yandex.plus.pay.ui.core.api.common.PlusPayStrings
import com.yandex.plus.pay.ui.core.tarifficator.api.domain.checkout.PlusTarifficatorRichTextMapper
import paymentmethod.ui.PaymentMethodContent
import velvanor.ui.PromoContent
import com.midalor.skazbuka.R
import richtext.RichTextOptions
import java.util.Locale

/**
 * The promo flag gates four things: payment method badges, payment method subtitles, per-group
 * promos and the promo legal texts.
 */
internal class CompositeOfferMapper(
    private val localeProvider: LocaleProvider,
    private val richTextMapper: PlusTarifficatorRichTextMapper,
    private val strings: PlusPayStrings,
    private val isYbPromoEnabled: () -> Boolean,
) {

    /**
     * Suspends because the rich text conversions it reaches through the private mappers are
     * suspend calls.
     */
    suspend fun mapOffer(
        offer: PlusPayCompositeOfferDetails,
        shouldShowRegionalMarker: Boolean,
        agreement: PlusPayMailingAdsAgreement?,
        selectedPaymentOptionId: String?,
        htmlParsed: RichTextOptions,
    ): CompositeOfferModel {
        val offersList = mutableListOf<CompositeOfferModel.OfferDetailsModel>()

        // The tariff card is added before the option cards, so when a tariff exists it is always
        // the first entry, followed by the options in their given order.
        offer.tariffDetails?.let { offersList.add(mapTariffOffer(it)) }
        offer.optionOffersDetails?.forEach { offersList.add(mapOptionOffer(it)) }

        // The badge needs both the caller's flag and a title string, and its flag icon comes from
        // the current locale.
        val regionalMarker = if (shouldShowRegionalMarker) {
            CompositeOfferModel.RegionalBadgeModel(
                flagDrawableHash = pickRegionalResId(),
                title = strings.get(PlusPayUIStrings.CheckoutRegionalDisclaimer),
            )
        } else {
            null
        }

        // Payment methods are listed only when there is more than one to choose from.
        val paymentMethodsList =
            if (offer.paymentMethodsGroups.flatMap { it.paymentMethods }.size <= 1) {
                emptyList()
            } else {
                // When the caller passes no id, the offer's first payment method is preselected.
                // If that is also null, no item comes out selected.
                val selectedPaymentOptionIdActual =
                    selectedPaymentOptionId ?: offer.firstPaymentMethod()?.id
                offer.paymentMethodsGroups.map {
                    mapPaymentMethodsGroup(
                        group = it,
                        selectedPaymentOptionId = selectedPaymentOptionIdActual,
                        htmlParsed = htmlParsed,
                    )
                }
            }

        // Legal lines come in a fixed order: the offer's own legal text first, then one promo
        // legal text per group that has one. Only the first is dropped when it maps to blank text.
        val legalInfo = buildList<CharSequence> {
            offer.legalInfo?.let { PlusPayRichText.fromLegalInfo(it) }
                ?.let { richTextMapper.a(it, htmlParsed) }
                ?.takeIf { it.isNotBlank() }
                ?.let(::add)

            if (checkYbPromoEnabled()) {
                addAll(
                    offer.paymentMethodsGroups
                        .mapNotNull { group ->
                            group.velvaNorLegalInfo?.let { richTextMapper.a(it, htmlParsed) }
                        }
                )
            }
        }
        // The header and button labels come from the strings source; the payment texts are copied
        // from the offer and are null when it has none.
        return CompositeOfferModel(
            headerText = strings.get(PlusPayUIStrings.CheckoutHeader),
            offersList = offersList,
            paymentMethodsList = paymentMethodsList,
            agreement = agreement?.let(::mapAgreement),
            legalInfo = legalInfo,
            nextPaymentText = offer.paymentText?.nextPaymentText,
            firstPaymentText = offer.paymentText?.firstPaymentText,
            regionalBadgeModel = regionalMarker,
            buttonText = strings.get(PlusPayUIStrings.CheckoutButton),
        )
    }

    /**
     * The tariff and option mappers share the same aliased detail type and fill identical fields.
     */
    private fun mapTariffOffer(offer: TariffOfferDetails): CompositeOfferModel.OfferDetailsModel {
        return CompositeOfferModel.OfferDetailsModel(
            themedImageUrl = PlusThemedImage(
                light = offer.lightImageUrl,
                dark = offer.darkImageUrl,
            ),
            title = offer.title,
            titleBenefits = offer.text,
            benefits = offer.additionText,
        )
    }

    private fun mapOptionOffer(offer: OptionOfferDetails): CompositeOfferModel.OfferDetailsModel {
        return CompositeOfferModel.OfferDetailsModel(
            themedImageUrl = PlusThemedImage(
                light = offer.lightImageUrl,
                dark = offer.darkImageUrl,
            ),
            title = offer.title,
            titleBenefits = offer.text,
            benefits = offer.additionText,
        )
    }

    /**
     * The agreement text is converted to rich text but not passed through the rich text mapper, so
     * it reaches the model unrendered.
     */
    private fun mapAgreement(agreement: PlusPayMailingAdsAgreement): CompositeOfferModel.AgreementModel {
        val text = PlusPayRichText.fromLegalInfo(agreement.agreementText)
        val isChecked = agreement.isChecked
        return CompositeOfferModel.AgreementModel(text, isChecked)
    }

    private suspend fun mapPaymentMethodsGroup(
        group: PaymentMethodsGroup,
        selectedPaymentOptionId: String?,
        htmlParsed: RichTextOptions,
    ): CompositeOfferModel.ItemSourceEntry {
        val items = group.paymentMethods.map {
            mapPaymentMethod(
                paymentMethod = it,
                selectedPaymentOptionId = selectedPaymentOptionId,
                htmlParsed = htmlParsed,
            )
        }
        // When the flag is off, a group's promos become an empty list even if the offer carries
        // some.
        val paymentPromos = group.paymentPromos.takeIf { checkYbPromoEnabled() }
            ?.map { mapVelvaNor(it, htmlParsed) }
            .orEmpty()
        return CompositeOfferModel.ItemSourceEntry(group.title, items, paymentPromos)
    }

    private suspend fun mapPaymentMethod(
        paymentMethod: PaymentMethod,
        selectedPaymentOptionId: String?,
        htmlParsed: RichTextOptions,
    ): PaymentMethodContent {
        val id = paymentMethod.id
        // A null selected id never matches, so every method comes out unselected.
        val isSelected = paymentMethod.id == selectedPaymentOptionId
        val title = paymentMethod.title
        val icon = paymentMethod.icon
        val textColor = paymentMethod.textColor
        val backgroundColor = paymentMethod.backgroundColor

        // The badge is null when there is no button asset, no badge text, or the flag is off. The
        // flag is checked before mapping, so nothing is rendered when it is off.
        val badgeText = paymentMethod.buttonAsset
            ?.badgeText
            ?.takeIf { checkYbPromoEnabled() }
            ?.let { richTextMapper.a(it, htmlParsed) }
        val subtitle = paymentMethod.buttonAsset
            ?.subtitleText
            ?.takeIf { checkYbPromoEnabled() }
            ?.let { richTextMapper.a(it, htmlParsed) }

        return PaymentMethodContent(
            id = id,
            isSelected = isSelected,
            title = title,
            subtitle = subtitle,
            badge = badgeText,
            icon = icon,
            textColor = textColor,
            backgroundColor = backgroundColor,
        )
    }

    private suspend fun mapVelvaNor(
        velvaNor: VelvaNor,
        htmlParsed: RichTextOptions,
    ): PromoContent {
        // The promo keeps its payment method id, which ties it to the method card with that id.
        val id = velvaNor.paymentMethodId
        val benefit = richTextMapper.a(velvaNor.benefitTitle, htmlParsed)
        val conditions = velvaNor.additionalTitle?.let { richTextMapper.a(it, htmlParsed) }
        return PromoContent(
            id = id,
            primaryPromoText = benefit,
            secondaryPromoText = conditions,
            cardBackgroundColor = velvaNor.backGroundColor,
        )
    }

    /**
     * For example, a ru_RU locale gets the Russian flag, while ru_KZ or en_RU get the default one.
     */
    private fun pickRegionalResId(): Int {
        val locale = localeProvider.locale
        return if (locale.isRussianLocaleStrict()) {
            R.drawable.pay_ic_flag_ru
        } else {
            R.drawable.pay_ic_flag_default
        }
    }

    /**
     * Called separately at each gate, so one mapOffer call can invoke the lambda many times.
     */
    private fun checkYbPromoEnabled(): Boolean = isYbPromoEnabled.invoke()

    // Both the language and the country have to be Russian.
    private fun Locale.isRussianLocaleStrict(): Boolean =
        language.equals("RU", ignoreCase = true) && country
            .equals(
                "RU",
                ignoreCase = true,
            )

    private companion object
}
