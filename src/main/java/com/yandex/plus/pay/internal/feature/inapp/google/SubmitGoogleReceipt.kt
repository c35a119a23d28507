/*
 * Carries a Google Play receipt-submission step as a payment operation that can travel both
 * through kotlinx.serialization, under a fixed serial name, and through an Android Parcel. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them, and Android
 * finds that constructor through CREATOR when unparceling.
 */
package com.yandex.plus.pay.internal.feature.inapp.google

import android.os.Parcel
import android.os.Parcelable
import com.yandex.plus.pay.internal.model.PlusPaySubmitResult
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import operation.PaymentOperation

@Serializable
@SerialName("com.yandex.plus.pay.internal.feature.inapp.google.GooglePlayPaymentOperation.SubmitGoogleReceipt")
internal data class SubmitGoogleReceipt(
    val isSubscription: Boolean,
    val acknowledge: Boolean,
    val purchaseToken: String,
    val products: List<String>,
    val origin: String,
    val status: PlusPaySubmitResult.Status,
    val invoiceId: String
) : PaymentOperation, Parcelable {
    /**
     * Booleans come back from ints, so any nonzero value reads as true. Each !! throws if the
     * parcel held null at that slot, and valueOf throws on a status name the enum does not have.
     */
    constructor(parcel: Parcel) : this(
        isSubscription = parcel.readInt() != 0,
        acknowledge = parcel.readInt() != 0,
        purchaseToken = parcel.readString()!!,
        products = parcel.createStringArrayList()!!,
        origin = parcel.readString()!!,
        status = PlusPaySubmitResult.Status.valueOf(parcel.readString()!!),
        invoiceId = parcel.readString()!!
    )

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isSubscription) 1 else 0)
        out.writeInt(if (acknowledge) 1 else 0)
        out.writeString(purchaseToken)
        out.writeStringList(products)
        out.writeString(origin)
        // The status travels as its enum name, so a constant renamed between writer and reader
        // makes valueOf fail on read.
        out.writeString(status.name)
        out.writeString(invoiceId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubmitGoogleReceipt> {
            override fun createFromParcel(parcel: Parcel): SubmitGoogleReceipt {
                return SubmitGoogleReceipt(parcel)
            }

            override fun newArray(size: Int): Array<SubmitGoogleReceipt?> {
                return arrayOfNulls(size)
            }
        }
    }
}
