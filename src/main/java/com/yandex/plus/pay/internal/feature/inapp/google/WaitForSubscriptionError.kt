/*
 * Records a subscription wait that failed. It keeps every receipt field and the sync types, and
 * adds the Throwable that caused the failure. Unlike the submission error, status and invoiceId
 * are non-null here, so no presence flag is written. The error is contextual for
 * kotlinx.serialization and goes through Java serialization when parceled.
 */
package com.yandex.plus.pay.internal.feature.inapp.google

import android.os.Parcel
import android.os.Parcelable
import com.yandex.plus.pay.api.model.SyncType
import com.yandex.plus.pay.internal.model.PlusPaySubmitResult
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import operation.PaymentOperation

@Serializable
@SerialName("com.yandex.plus.pay.internal.feature.inapp.google.GooglePlayPaymentOperation.WaitForSubscriptionError")
internal data class WaitForSubscriptionError(
    val isSubscription: Boolean,
    val acknowledge: Boolean,
    val purchaseToken: String,
    val products: List<String>,
    val origin: String,
    val status: PlusPaySubmitResult.Status,
    val invoiceId: String,
    val syncTypes: Set<SyncType>,
    @Contextual
    val error: Throwable,
) : PaymentOperation, Parcelable {

    /**
     * Reading mirrors writeToParcel field by field. Reading any value out of order would misalign
     * every later field and usually throw on a !! or valueOf.
     */
    constructor(parcel: Parcel) : this(
        isSubscription = parcel.readInt() != 0,
        acknowledge = parcel.readInt() != 0,
        purchaseToken = parcel.readString()!!,
        products = parcel.createStringArrayList()!!,
        origin = parcel.readString()!!,
        status = PlusPaySubmitResult.Status.valueOf(parcel.readString()!!),
        invoiceId = parcel.readString()!!,
        syncTypes = parcel.readInt().let { count ->
            LinkedHashSet<SyncType>(count).also { set ->
                repeat(count) {
                    set.add(SyncType.valueOf(parcel.readString()!!))
                }
            }
        },
        error = parcel.readSerializable() as Throwable,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isSubscription) 1 else 0)
        out.writeInt(if (acknowledge) 1 else 0)
        out.writeString(purchaseToken)
        out.writeStringList(products)
        out.writeString(origin)
        out.writeString(status.name)
        out.writeString(invoiceId)
        out.writeInt(syncTypes.size)
        syncTypes.forEach {
            out.writeString(it.name)
        }
        // The error is written after the sync types, matching the read order. Java serialization
        // fails here if any object reachable from the error is not serializable.
        out.writeSerializable(error)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WaitForSubscriptionError> {
            override fun createFromParcel(parcel: Parcel): WaitForSubscriptionError {
                return WaitForSubscriptionError(parcel)
            }

            override fun newArray(size: Int): Array<WaitForSubscriptionError?> {
                return arrayOfNulls(size)
            }
        }
    }
}
