/*
 * Holds two flags that ask an offer details request for extra data, set through a Builder where
 * both start false and each with-call can only turn one on. Instances cross Android components as
 * a Parcel of two ints in field order, and kotlinx.serialization can also encode them under a
 * fixed serial name.
 */
package dorsaren

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.yandex.plus.pay.internal.feature.offers.PlusPayOfferDetailsConfiguration")
data class PlusPayOfferDetailsConfiguration(
    val requestSilentInvoiceAvailability: Boolean,
    val requestPaymentMethodsGroups: Boolean,
) : Parcelable {

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlusPayOfferDetailsConfiguration> = object :
            Parcelable.Creator<PlusPayOfferDetailsConfiguration> {

            // Reads the ints in the same order writeToParcel writes them, so any nonzero value
            // means true.
            override fun createFromParcel(parcel: Parcel): PlusPayOfferDetailsConfiguration {
                return PlusPayOfferDetailsConfiguration(
                    requestSilentInvoiceAvailability = parcel.readInt() != 0,
                    requestPaymentMethodsGroups = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<PlusPayOfferDetailsConfiguration?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * For example, create { withPaymentMethodsGroups() } gives silent invoice availability
         * false and payment methods groups true.
         */
        fun create(configurator: Builder.() -> Unit): PlusPayOfferDetailsConfiguration {
            return Builder().apply(configurator).build()
        }
    }

    /**
     * The parcel holds no file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each flag is written as 1 or 0, and reordering these writes would swap the flags in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (requestSilentInvoiceAvailability) 1 else 0)
        dest.writeInt(if (requestPaymentMethodsGroups) 1 else 0)
    }

    class Builder {
        private var requestSilentInvoiceAvailability = false
        private var requestPaymentMethodsGroups = false

        fun withSilentInvoiceAvailability() = apply {
            requestSilentInvoiceAvailability = true
        }

        fun withPaymentMethodsGroups() = apply {
            requestPaymentMethodsGroups = true
        }

        fun build() = PlusPayOfferDetailsConfiguration(
            requestSilentInvoiceAvailability,
            requestPaymentMethodsGroups
        )
    }
}
