/*
 * Carries the checkout parameters across components as a Parcelable. These include the amount,
 * currency, environment, an optional return Uri, a provider mode, customer and shipping data, an
 * order id and a description. writeToParcel and ParamsCreator must read and write the fields in
 * the same order, including the presence flags for nullable nested values. There is no equals
 * override, so instances compare by identity.
 */
package app.payment8

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

internal class PaymentParams(
    val total: String,
    val currency: String,
    private val returnUri: Uri?,
    private val mode: ProviderType?,
    private val environment: String,
    private val customer: PersonalInfo?,
    val shipping: ParcelableText?,
    private val orderId: String?,
    val description: String?,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(total)
        out.writeString(currency)
        // writeParcelable records the Uri's class as well as its value, which lets readParcelable
        // restore it. It also handles null itself, so no presence flag is written here.
        out.writeParcelable(returnUri, flags)
        // A flag of 0 means null and 1 means a name follows. The reader checks the same flag
        // before calling ProviderType.valueOf.
        if (mode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(mode.name)
        }
        out.writeString(environment)
        // customer is written inline with its own writeToParcel, so the reader has to call
        // PersonalInfo.CREATOR directly rather than readParcelable.
        if (customer == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            customer.writeToParcel(out, flags)
        }
        if (shipping == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            shipping.writeToParcel(out, flags)
        }
        out.writeString(orderId)
        out.writeString(description)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentParams> = ParamsCreator()
    }

    class ParamsCreator : Parcelable.Creator<PaymentParams> {

        /**
         * total, currency and environment are read with !!, so a null in any of them throws
         * NullPointerException. If the mode name does not match a ProviderType constant, valueOf
         * throws IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel) = PaymentParams(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable(PaymentParams::class.java.classLoader),
            if (parcel.readInt() == 0) null else ProviderType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else PersonalInfo.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ParcelableText.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
        )

        @Suppress("NullableArrayElement")
        override fun newArray(size: Int): Array<PaymentParams?> = arrayOfNulls(size)
    }
}
