/*
 * Immutable list of payment methods with five availability flags; it can be turned into a builder
 * for edits and written to or read back from an Android Parcel.
 */
package payment

import android.os.Parcel
import android.os.Parcelable

public class PaymentOptions constructor(
    public val paymentMethods: List<PaymentMethod>,
    public val sbpEnabled: Boolean,
    public val googlePayEnabled: Boolean,
    public val cardsEnabled: Boolean,
    public val newCardEnabled: Boolean,
    public val linkedTokensEnabled: Boolean,
) : Parcelable {

    /**
     * Copies every field into a fresh builder, so changing one flag means calling toBuilder, then
     * a setter, then build.
     */
    public fun toBuilder(): PaymentOptionsBuilder {
        return PaymentOptionsBuilder()
            .setPaymentMethods(paymentMethods)
            .setSbpEnabled(sbpEnabled)
            .setGooglePayEnabled(googlePayEnabled)
            .setCardsEnabled(cardsEnabled)
            .setNewCardEnabled(newCardEnabled)
            .setLinkedTokensEnabled(linkedTokensEnabled)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout: the method count, each method as a Parcelable, then the five flags as 1 or 0 ints in
     * constructor order; for example, two methods with only sbpEnabled set give 2, method, method,
     * 1, 0, 0, 0, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(paymentMethods.size)
        paymentMethods.forEach {
            out.writeParcelable(it, flags)
        }
        out.writeInt(if (sbpEnabled) 1 else 0)
        out.writeInt(if (googlePayEnabled) 1 else 0)
        out.writeInt(if (cardsEnabled) 1 else 0)
        out.writeInt(if (newCardEnabled) 1 else 0)
        out.writeInt(if (linkedTokensEnabled) 1 else 0)
    }

    internal companion object {
        /**
         * Android finds the creator through this static CREATOR field.
         */
        @JvmField
        val CREATOR = PaymentOptionsCreator()

        private val EMPTY = PaymentOptions(ArrayList(), false, false, false, false, false)
    }

    class PaymentOptionsCreator : Parcelable.Creator<PaymentOptions> {

        override fun createFromParcel(parcel: Parcel): PaymentOptions {
            // The count written first tells how many Parcelables to read before the flags.
            val paymentMethodsSize = parcel.readInt()
            val paymentMethods = ArrayList<PaymentMethod>(paymentMethodsSize)
            for (i in 0 until paymentMethodsSize) {
                paymentMethods.add(parcel.readParcelable(PaymentOptions::class.java.classLoader))
            }

            // These reads must keep the order writeToParcel uses, since each non-zero int becomes
            // true for the matching argument.
            return PaymentOptions(
                paymentMethods,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PaymentOptions?> {
            return arrayOfNulls(size)
        }
    }
}
