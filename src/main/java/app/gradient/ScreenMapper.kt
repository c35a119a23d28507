/*
 * Converts a checkout response (CheckoutInput.Root) into a CompositeOfferDetails offer model. The
 * public map method pulls the screen and legal-info sections apart and hands each piece to private
 * helpers that mostly copy fields one to one. Color strings are parsed with Android's
 * Color.parseColor, while background, rich-text color and legal text conversion go to the three
 * injected mappers. Rich text passes through mapText and mapContent wherever it appears: in link
 * items, payment groups and button assets. The mapper keeps no state besides its collaborators, so
 * calls to map are independent.
 */
package app.gradient

import android.graphics.Color
import app.checkout2.BannerContent
import app.checkout2.CardInfo
import app.checkout2.CheckoutScreen
import app.checkout2.OfferPrice
import app.checkout2.PaymentMethod
import app.checkout2.RichText
import app.checkout2.RichTextItem
import app.exceptions.WrappedException
import app.color.Color2
import app.color.PlusColor
import app.color.PlusThemedImage
import app.color.PlusThemedUrl
import invoice.CheckoutInput
import offers.CompositeOfferDetails
import offers.CompositeOfferDetails.OptionDetails
import offers.CompositeOfferDetails.PaymentMethod.PaymentMethodType
import offers.CompositeOfferDetails.PaymentMethodsGroup
import offers.CompositeOfferDetails.VelvaNor
import offers.CompositeOfferDetails.PaymentText
import offers.CompositeOfferDetails.SuccessScreenDetails
import offers.CompositeOfferDetails.TariffDetails
import offers.Price

class ScreenMapper(
    private val legalInfoMapper: LegalInfoMapper,
    private val backgroundTvColorMapper: GradientMapper,
    private val richTextColorMapper: FormStateListener,
) {
    /**
     * A string that fails to parse in either theme throws from parseColor, so one bad color aborts
     * mapping of the whole payment method.
     */
    private fun parseColorPair(lightColor: String, darkColor: String) = PlusColor(
        Color2.SolidColor(parseColor(lightColor)),
        Color2.SolidColor(parseColor(darkColor)),
    )

    private fun mapYbCardColors(it: CheckoutInput.YbCard) = PlusThemedUrl(it.images.light, it.images.dark)

    private fun mapDimension(data: CheckoutScreen.Dimension) = PaymentText(
        firstText = data.first,
        secondText = data.next,
    )

    private fun mapRange(data: CheckoutScreen.Range) = SuccessScreenDetails(
        message = data.message,
        title = data.title,
    )

    /**
     * The background is mapped only when backgroundTv and its color are both present, and is null
     * otherwise; the other fields are copied as they are.
     */
    private fun mapBackgroundCard(data: BannerContent) = TariffDetails(
        title = data.title,
        text = data.text,
        description = data.description,
        image = data.image,
        payload = data.payload,
        images = data.images,
        tariffName = data.tariffName,
        buttonText = data.button.text,
        backgroundColor = data.backgroundTv?.color?.let {
            backgroundTvColorMapper.mapBackground(
                it.backgroundColor,
                it.backgroundGradientsTv
            )
        },
    )

    private fun mapPaymentSection(
        data: CheckoutInput.PaymentGroup,
        links: List<VelvaNor>,
        bindToggle: CheckoutInput.LegalInfoData?,
    ): PaymentMethodsGroup {
        // This is null when any link in the chain is missing, so the group then has no bind text.
        val bindText = bindToggle?.legalText?.richText?.let { mapText(it) }
        return PaymentMethodsGroup(
            title = data.title,
            ids = data.ids.toList(),
            extraContent = links,
            bindText = bindText,
        )
    }

    /**
     * Only the benefit title is required; the additional title stays null when it or its rich text
     * is absent.
     */
    private fun mapLinkItem(item: CheckoutInput.TypedNodeData): VelvaNor {
        return VelvaNor(
            benefitTitle = mapText(item.promo.benefitTitle.richText),
            additionalTitle = item.promo.additionalTitle?.richText?.let { mapText(it) },
            backgroundColor = richTextColorMapper.mapBackgroundColor(item.promo.backgroundColor),
            paymentMethodId = item.promo.paymentMethodId,
        )
    }

    /**
     * A null list gives an empty result, and null items or items without cardInfo are dropped. For
     * example, [null, item with card, item without card] yields one OptionDetails.
     */
    private fun mapItems(items: List<CheckoutScreen.Item?>?): List<OptionDetails> {
        return items?.mapNotNull {
            it?.cardInfo?.let(::mapCardInfo)
        }.orEmpty()
    }

    private fun mapCardInfo(data: CardInfo) = OptionDetails(
        title = data.title,
        text = data.text,
        description = data.description,
        image = data.image,
        payload = data.payload,
        images = data.images,
        tariffName = data.tariffName,
        buttonText = data.button.text,
        backgroundColor = data.backgroundTv?.takeIf {
            it.color != null
        }?.color?.let {
            backgroundTvColorMapper.mapBackground(
                it.backgroundColor,
                it.backgroundGradientsTv
            )
        },
    )

    /**
     * The amount goes through its string form, so the decimal text it prints as becomes the
     * BigDecimal. Text that is not a number throws NumberFormatException, which map then wraps.
     */
    private fun mapAmount(amount: OfferPrice) = Price(
        amount = amount.amount.toString().toBigDecimal(),
        currency = amount.currency.value,
    )

    // Takes the first payment method kind that is present, in priority order.
    private fun mapPaymentMethod(data: CheckoutInput.PaymentMethodData): CompositeOfferDetails.PaymentMethod? = data.newCard
        ?.takeIf { it.method != null }
        ?.let {
            // The takeIf just above ensures method is non-null here. A kind that is present but
            // has no method falls through to the next kind, for example newCard without a method
            // moves on to sbp.
            buildPaymentMethod(method = it.method!!, type = PaymentMethodType.NEW_CARD)
        } ?: data.sbp
        ?.takeIf { it.method != null }
        ?.let {
            buildPaymentMethod(method = it.method!!, type = PaymentMethodType.NEW_SBP)
        } ?: data.yb
        ?.takeIf { it.method != null }
        ?.let {
            // Only this kind receives light and dark card image URLs, taken from the same yb
            // value.
            buildPaymentMethod(
                method = it.method!!,
                type = PaymentMethodType.NEW_YB_CARD,
                ybColors = data.yb?.let(::mapYbCardColors),
            )
        } ?: data.card
        ?.takeIf { it.method != null }
        ?.let {
            // Only the saved-card kind carries a card label, read from card.value.
            buildPaymentMethod(
                method = it.method!!,
                type = PaymentMethodType.CARD,
                cardLabel = data.card?.value,
            )
        } ?: data.sbpLink?.takeIf { it.method != null }?.let {
            buildPaymentMethod(method = it.method!!, type = PaymentMethodType.SBP)
        }

    /**
     * Shared builder for every kind. The theme titles become the light and dark image, and both
     * color pairs are parsed, so an invalid color string throws.
     */
    private fun buildPaymentMethod(
        method: PaymentMethod,
        type: PaymentMethodType,
        cardLabel: String? = null,
        ybColors: PlusThemedUrl? = null,
    ) = CompositeOfferDetails.PaymentMethod(
        id = method.id,
        type = type,
        cardLabel = cardLabel,
        title = method.title,
        image = PlusThemedImage(
            method.lightTheme.title,
            method.darkTheme.title,
        ),
        color = parseColorPair(method.lightTheme.color, method.darkTheme.color),
        background = parseColorPair(
            method.lightTheme.background,
            method.darkTheme.background
        ),
        buttonAsset = method.asset?.paymentButtonAsset?.let {
            // The promo text is set only when the badge has rich text, and the subtitle only when
            // its own rich text exists. Otherwise both are null.
            CompositeOfferDetails.PaymentMethod.ButtonAsset(
                promoText = it.badgeText?.takeIf { badgeText -> badgeText.richText != null }?.richText?.let { richText -> mapText(richText) },
                subtitleText = it.subtitleText?.richText?.let { richText -> mapText(richText) },
            )
        },
        ybColors = ybColors,
    )

    /**
     * Items whose content matches no known variant map to null and are dropped, so the result can
     * have fewer items than the input.
     */
    private fun mapText(data: RichText): app.checkout2.RichText {
        return app.checkout2.RichText(
            text = data.text,
            items = data.items.mapNotNull { mapContent(it.richTextItem) }
        )
    }

    /**
     * The checks run in a fixed order and the first non-null variant wins. An item carrying both
     * link and color therefore becomes a Link.
     */
    private fun mapContent(item: RichTextItem): app.checkout2.RichText.Item? = when {
        item.link != null -> app.checkout2.RichText.Item.Link(
            type = item.typename,
            alt = item.altText,
            text = item.link.text,
            url = item.link.url,
        )
        item.strike != null -> app.checkout2.RichText.Item.Strike(
            type = item.typename,
            alt = item.altText,
            text = item.strike.text,
        )
        item.highlight != null -> app.checkout2.RichText.Item.Highlight(
            type = item.typename,
            alt = item.altText,
            text = item.highlight.text
        )
        item.icon != null -> app.checkout2.RichText.Item.Icon(
            type = item.typename,
            alt = item.altText,
            image = mapGradient(item.icon.image)
        )
        item.color != null -> app.checkout2.RichText.Item.Color(
            type = item.typename,
            alt = item.altText,
            text = item.color.text,
            color = richTextColorMapper.mapTextColor(item.color.color),
        )
        else -> null
    }

    /**
     * The light image comes from data.light.light and the dark image from data.dark.dark.
     */
    private fun mapGradient(data: RichTextItem.Image) = PlusThemedImage(data.light.light, data.dark.dark)

    /**
     * Any parse failure is rethrown as WrappedException, with the offending string in the message
     * and the original error as its cause.
     */
    private fun parseColor(data: String?) = data.runCatching {
        Color.parseColor(this)
    }.onFailure {
        throw WrappedException("Couldn't parse color: $data", it)
    }.getOrThrow()

    fun map(data: CheckoutInput.Root): CompositeOfferDetails {
        val screen = data.content.screen
        val banner = screen.banner?.banner
        val items = screen.items
        val legalInfo = screen.legalInfo?.legalInfo
        val dimension = screen.dimension
        val range = screen.range
        val invoices = screen.invoices
        // A missing legalInfo section gives an empty method list instead of failing.
        val methods = data.content.legalInfo?.methods.orEmpty()
        // Groups without ids are discarded before mapping.
        val groups = data.content.legalInfo
            ?.groups
            ?.filter { it.ids.isNotEmpty() }
            .orEmpty()
        // These are mapped before the runCatching block below, so an exception here propagates
        // without the WrappedException wrapper.
        val links = data.content.legalInfo
            ?.links
            ?.mapNotNull {
                it?.let { mapLinkItem(it) }
            }
            .orEmpty()
        // The same legal info object supplies the bind text for every group.
        val bindToggle = data.content.legalInfo?.legalInfo
        // Any failure while building the result is rethrown wrapped.
        return runCatching {
            CompositeOfferDetails(
                checkoutBackground = banner?.let(::mapBackgroundCard),
                options = mapItems(items),
                legalText = legalInfoMapper.mapLegalInfo(legalInfo),
                firstText = mapDimension(dimension),
                successDetails = mapRange(range),
                invoices = invoices.mapNotNull { it?.let(::mapPrice) },
                isSilentlyEnabled = screen.silentInvoiceAvailable,
                paymentMethods = methods.mapNotNull(::mapPaymentMethod),
                paymentGroups = groups.map {
                    mapPaymentSection(
                        data = it,
                        links = links,
                        bindToggle = bindToggle,
                    )
                },
            )
        }.onFailure {
            // The wrapper has no message and carries the original error as its cause.
            throw WrappedException(null, it)
        }.getOrThrow()
    }

    /**
     * Points are optional and stay null when absent, while the main price is required.
     */
    private fun mapPrice(
        it: CheckoutScreen.Invoice,
    ): CompositeOfferDetails.Invoice {
        return CompositeOfferDetails.Invoice(
            timeStamp = it.timestamp,
            price = mapAmount(it.price.offerPrice),
            points = it.points?.offerPrice?.let(::mapAmount),
        )
    }
}
