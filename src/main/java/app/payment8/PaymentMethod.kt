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
        val extraInfo: String?
    ) : PaymentMethod()

    /** A bound SBP token (the bank's subscription): its id, the bank's names and its app's scheme. */
    @Parcelize
    internal data class InstallmentPaymentMethod(
        val id: String,
        val displayName: String?,
        val fallbackDisplayName: String?,
        val scheme: String?,
    ) : PaymentMethod()

    /** The method picked before the payment, named by its id beside it (PaymentViewModel's pay). */
    @Parcelize
    internal object Selected : PaymentMethod()

    /** The card the card form holds: bound first, then paid with (CardInputViewModel's token payment). */
    @Parcelize
    internal data object DefaultMethod : PaymentMethod()
}
