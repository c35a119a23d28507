/*
 * Carries checkout inputs between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order and ParamsCreator reads them back in that same order, so the two must
 * always change together. The companion's CREATOR exposes the creator to the framework.
 */
package payment

import android.os.Parcel
import android.os.Parcelable

class CheckoutParams(
    val total: String,
    val currency: String,
    val merchantId: String?,
    val paymentMethod: PaymentMethod?,
    val environment: String,
    val paymentOption: PaymentOption?,
    val contact: CardInfo?,
    val redirectUrl: String?,
    val saveCard: Boolean,
    val description: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(total)
        out.writeString(currency)
        out.writeString(merchantId)
        // The nullable enum is written as a 1 or 0 presence flag, followed by its name only when
        // it is present. The reader checks that flag before calling valueOf.
        paymentMethod?.let {
            out.writeInt(1)
            out.writeString(it.name)
        } ?: out.writeInt(0)

        out.writeString(environment)
        out.writeParcelable(paymentOption, flags)
        out.writeParcelable(contact, flags)
        out.writeString(redirectUrl)
        out.writeInt(if (saveCard) 1 else 0)
        out.writeString(description)
    }

    class ParamsCreator : Parcelable.Creator<CheckoutParams> {
        override fun newArray(size: Int): Array<CheckoutParams?> {
            return arrayOfNulls(size)
        }

        /**
         * Each read must mirror writeToParcel field for field, because any mismatch shifts every
         * later value.
         */
        override fun createFromParcel(parcel: Parcel): CheckoutParams {
            return CheckoutParams(
                    total = parcel.readString(),
                    currency = parcel.readString(),
                    merchantId = parcel.readString(),
                    paymentMethod = if (parcel.readInt() == 0) null
                    else PaymentMethod.valueOf(parcel.readString()),
                    environment = parcel.readString(),
                    paymentOption = parcel.readParcelable(CheckoutParams::class.java.classLoader),
                    contact = parcel.readParcelable(CheckoutParams::class.java.classLoader),
                    redirectUrl = parcel.readString(),
                    saveCard = parcel.readInt() != 0,
                    description = parcel.readString()
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutParams> = ParamsCreator()
    }
}
