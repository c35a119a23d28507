/*
 * Records a receipt-submission step that failed, with its cause attached. It is serialized the
 * same two ways as the successful step. The Throwable is marked contextual, so the kotlinx format
 * must be given a serializer for it at runtime. Here status and invoiceId may be null, so the
 * parcel layout adds a presence flag for status, and the error goes through Java serialization.
 */
package com.yandex.plus.pay.internal.feature.inapp.google

import android.os.Parcel
import android.os.Parcelable
import com.yandex.plus.pay.internal.model.PlusPaySubmitResult
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import operation.PaymentOperation

@Serializable
@SerialName("com.yandex.plus.pay.internal.feature.inapp.google.GooglePlayPaymentOperation.SubmitGoogleReceiptError")
internal data class SubmitGoogleReceiptError(
    val isSubscription: Boolean,
    val acknowledge: Boolean,
    val purchaseToken: String,
    val products: List<String>,
    val origin: String,
    val status: PlusPaySubmitResult.Status?,
    val invoiceId: String?,
    @Contextual
    val error: Throwable,
) : PaymentOperation, Parcelable {

    constructor(parcel: Parcel) : this(
        isSubscription = parcel.readInt() != 0,
        acknowledge = parcel.readInt() != 0,
        purchaseToken = parcel.readString()!!,
        products = parcel.createStringArrayList()!!,
        origin = parcel.readString()!!,
        status = if (parcel.readInt() != 0) PlusPaySubmitResult.Status.valueOf(parcel.readString()!!) else null,
        invoiceId = parcel.readString(),
        error = parcel.readSerializable() as Throwable,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isSubscription) 1 else 0)
        out.writeInt(if (acknowledge) 1 else 0)
        out.writeString(purchaseToken)
        out.writeStringList(products)
        out.writeString(origin)
        if (status == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeString(status.name)
        }
        // invoiceId needs no flag because writeString and readString carry null themselves.
        out.writeString(invoiceId)
        // Java serialization writes the whole object graph of the error, so writing fails if
        // anything reachable from it is not serializable.
        out.writeSerializable(error)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubmitGoogleReceiptError> {
            override fun createFromParcel(parcel: Parcel): SubmitGoogleReceiptError {
                return SubmitGoogleReceiptError(parcel)
            }

            override fun newArray(size: Int): Array<SubmitGoogleReceiptError?> {
                return arrayOfNulls(size)
            }
        }
    }
}
