package app.payment8

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A payment method the kit offers or the user picked (a bound card, an SBP token, SBP, a new
 * card...). Screens keep lists of them and pass them through intents, hence Parcelable. Its kinds
 * come with the screens and mappers that build and read them.
 */
sealed class PaymentMethod : Parcelable {

    /** A card: bound (id from the backend) or just typed in (a fresh session id). */
    @Parcelize
    internal data class CardPaymentMethod(
        val id: SessionToken,
        val system: CardBrand,
        val cardNumber: String,
        val bankName: BankName,
        val extraInfo: String?,
        val bindingId: String? = null,
    ) : PaymentMethod() {
        /** The card's id at the card processing backend (what unbind_card takes). */
        val cardId: String get() = id.value

        /** A card being bound (its binding's id beside it) can't be edited (unbound) yet. */
        fun editable(): Boolean = bindingId == null

        /** A card is named by its binding's id too, while it has one. */
        fun nestedIds(): List<String?> = listOfNotNull(bindingId)
    }

    /** A bound SBP token (the bank's subscription): its id, the bank's names and its app's scheme. */
    @Parcelize
    internal data class InstallmentPaymentMethod(
        val id: String,
        val displayName: String?,
        val fallbackDisplayName: String?,
        val scheme: String?,
    ) : PaymentMethod() {
        /** A token is named by its own id only. */
        fun nestedIds(): List<String?> = emptyList()
    }

    /** A method the backend listed but could not give (its id, and the ids of the methods it stands for). */
    @Parcelize
    internal data class ErrorPaymentMethod(val id: String, private val ids: List<String?>) : PaymentMethod() {
        fun nestedIds(): List<String?> = ids
    }

    /** A new card, typed in on the card screen (the list's "add a card" row). */
    @Parcelize
    internal object NewCardPaymentMethod : PaymentMethod()

    /** The methods named by their kind only (PaymentMethodIds gives each one's id). */
    @Parcelize
    internal object SbpPaymentMethod : PaymentMethod()

    @Parcelize
    internal object YandexPaymentMethod : PaymentMethod()

    @Parcelize
    internal object MirPaymentMethod : PaymentMethod()

    @Parcelize
    internal object SberPayPaymentMethod : PaymentMethod()

    @Parcelize
    internal object DolyamePaymentMethod : PaymentMethod()

    @Parcelize
    internal object SplitPaymentMethod : PaymentMethod()

    @Parcelize
    internal object ChallengePollingMethod : PaymentMethod()

    @Parcelize
    internal object OtherPaymentMethod : PaymentMethod()

    /** The method picked before the payment, named by its id beside it (PaymentViewModel's pay). */
    @Parcelize
    internal object Selected : PaymentMethod()

    /** The card the card form holds: bound first, then paid with (CardInputViewModel's token payment). */
    @Parcelize
    internal data object DefaultMethod : PaymentMethod()
}
