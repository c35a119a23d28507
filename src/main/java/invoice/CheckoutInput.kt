package invoice

import app.checkout2.OffersData
import app.checkout2.PaymentMethod
import app.checkout2.RichText
import app.checkout2.VelvaNorBadge
import app.purchase.StoreOffersDataV2Input
import app.purchase.TransitionLanguage
import com.apollographql.apollo3.api.Optional

/**
 * The checkout query: its variables (written by InputOnlyAdapter; absent optionals are not sent)
 * and the data it answers with (read by CompositeOfferCheckoutInfoAdapter): the payment methods,
 * their groups, buttons and promo badges, and the offers data.
 */
data class CheckoutInput(
    val tariffId: Optional<String?> = Optional.Absent,
    val optionsIds: List<String>,
    val offerFor: Optional<String?> = Optional.Absent,
    val language: TransitionLanguage,
    val target: Optional<String> = Optional.Absent,
    val storeOffersData: Optional<StoreOffersDataV2Input?> = Optional.Absent,
    val experimentFlags: Optional<List<String>?> = Optional.Absent,
    val checkSilentInvoiceAvailability: Boolean,
    val skipPaymentMethodsGroups: Boolean,
) {
    data class CompositeOfferCheckoutInfo(val paymentMethods: PaymentMethodsHolder)

    data class PaymentMethodsHolder(
        val typename: String,
        val paymentGroups: PaymentGroupsData?,
        val fragment: OffersData,
    )

    data class PaymentGroupsData(
        val groups: List<Group>,
        val paymentButtons: List<PaymentButtonData>,
        val promoBadges: List<TypedNodeData?>?,
        val promoLegalInfo: LegalInfoData?,
    )

    /** A group of payment buttons: its title and the ids of its buttons. */
    data class Group(val groupTitle: String, val groupButtons: List<String?>)

    /** One payment button: __typename and the fields of the button kind it names. */
    data class PaymentButtonData(
        val typename: String,
        val action: Action?,
        val bank: Bank?,
        val link: Link?,
        val option: Option?,
        val widget: Widget?,
    )

    data class Action(val typename: String, val paymentMethod: PaymentMethod)

    data class Bank(val typename: String, val bankName: String?, val paymentMethod: PaymentMethod)

    data class Link(val typename: String, val paymentMethod: PaymentMethod)

    data class Option(val typename: String, val paymentMethod: PaymentMethod)

    data class Widget(val typename: String, val widgetOpenCardUrls: ThemeData, val paymentMethod: PaymentMethod)

    data class ThemeData(val lightTheme: String, val darkTheme: String)

    data class TypedNodeData(val typename: String, val promoBadge: VelvaNorBadge)

    data class LegalInfoData(val legalText: LegalTextData)

    data class LegalTextData(val typename: String, val richText: RichText)
}
