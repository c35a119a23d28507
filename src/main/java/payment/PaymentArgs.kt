/*
 * Bundles payment options and checkout parameters into an Android Parcelable so they can travel
 * through a Parcel. writeToParcel writes the options first and the parameters second, and CREATOR
 * reads them back in that same order.
 */
package payment

import android.os.Parcel
import android.os.Parcelable

class PaymentArgs(
        val methods: PaymentOptions,
        val settings: CheckoutParams
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(methods, flags)
        out.writeParcelable(settings, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentArgs> {

            override fun createFromParcel(parcel: Parcel): PaymentArgs {
                // The read order must match the write order, and both reads use this class's
                // loader.
                val methods = parcel.readParcelable<PaymentOptions>(PaymentArgs::class.java.classLoader)
                val settings = parcel.readParcelable<CheckoutParams>(PaymentArgs::class.java.classLoader)
                // If either read returns null, this throws instead of building a partial object.
                return PaymentArgs(methods!!, settings!!)
            }

            override fun newArray(size: Int): Array<PaymentArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
