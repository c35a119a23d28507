/*
 * Lists the outcomes a payment flow can produce: plain or allow-listed redirects, an SBP
 * challenge, dismissal, confirmation and card results. Only the two card results implement
 * Parcelable. Each writes its fields in a fixed order that its Creator reads back in the same
 * order.
 */
package app.checkout3

import android.os.Parcel
import android.os.Parcelable
import app.payment8.ChallengeInfo
import app.payment8.PaymentMethod

internal sealed interface PaymentAction {
    class Redirect(val url: String) : PaymentAction
    class TrustedRedirect(val url: String, val trustedUrls: List<String> = emptyList()) : PaymentAction
    class SbpChallenge(val challengeInfo: ChallengeInfo, val sbpToken: PaymentMethod.InstallmentPaymentMethod) : PaymentAction
    object Dismiss : PaymentAction
    object Confirm : PaymentAction

    sealed class CardResult : PaymentAction {

        class CardSelection(val card: PaymentMethod.CardPaymentMethod) : CardResult(), Parcelable {
            override fun describeContents(): Int = 0
            /**
             * Only the card is written, so createFromParcel rebuilds the selection from that one
             * value, using this class's class loader.
             */
            override fun writeToParcel(out: Parcel, flags: Int) { out.writeParcelable(card, flags) }
            companion object { @JvmField val CREATOR: Parcelable.Creator<CardSelection> = CardSelectionCreator() }
            class CardSelectionCreator : Parcelable.Creator<CardSelection> {
                override fun createFromParcel(parcel: Parcel): CardSelection =
                    CardSelection(parcel.readParcelable(CardSelection::class.java.classLoader)!!)
                override fun newArray(size: Int) = arrayOfNulls<CardSelection>(size)
            }
        }

        class SavedCard(val index: Int, val cardSystem: String, val cardSuffix: String) : CardResult(), Parcelable {
            override fun describeContents(): Int = 0
            /**
             * Fields are written as index, system, then suffix, and SavedCardCreator reads them in
             * that order, so changing one side's order corrupts the restored card.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(index)
                out.writeString(cardSystem)
                out.writeString(cardSuffix)
            }
            companion object { @JvmField val CREATOR: Parcelable.Creator<SavedCard> = SavedCardCreator() }
            class SavedCardCreator : Parcelable.Creator<SavedCard> {
                /**
                 * Either !! throws if the matching string was written as null.
                 */
                override fun createFromParcel(parcel: Parcel) = SavedCard(
                    parcel.readInt(), parcel.readString()!!, parcel.readString()!!
                )
                override fun newArray(size: Int) = arrayOfNulls<SavedCard>(size)
            }
        }
    }
}
