/*
 * Holds a failed subscription lookup for an invoice: the requested sync types and the thrown
 * error, as a payment operation that can be parcelled or serialized with kotlinx.serialization.
 * writeToParcel and CREATOR must agree on field order: invoice id, sync type count, each type
 * name, then the error as a Java Serializable.
 */
package com.yandex.plus.pay.internal.feature.subscription

import android.os.Parcel
import android.os.Parcelable
import com.yandex.plus.pay.api.model.SyncType
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import operation.PaymentOperation
import java.util.LinkedHashSet

@Serializable
@SerialName("com.yandex.plus.pay.internal.feature.subscription.SubscriptionInfoPaymentOperation.GetSubscriptionError")
internal data class GetSubscriptionError(
    private val invoiceId: String,
    private val syncTypes: Set<SyncType>,
    @Contextual
    val error: Throwable,
) : PaymentOperation, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(invoiceId)
            // The count tells the reader how many names follow; two sync types are written as 2
            // and then two strings.
            writeInt(syncTypes.size)
            syncTypes.forEach {
                writeString(it.name)
            }
            writeSerializable(error)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<GetSubscriptionError> {
            override fun createFromParcel(parcel: Parcel): GetSubscriptionError = with(parcel) {
                val invoiceId = readString()!!
                val size = readInt()
                val syncTypes = LinkedHashSet<SyncType>(size)
                for (i in 0 until size) {
                    // valueOf throws for a name that has no matching SyncType constant, so
                    // renaming a constant breaks reading parcels written before the rename.
                    syncTypes.add(SyncType.valueOf(readString()!!))
                }
                val error = readSerializable() as Throwable
                GetSubscriptionError(invoiceId, syncTypes, error)
            }

            override fun newArray(size: Int): Array<GetSubscriptionError?> = arrayOfNulls(size)
        }
    }
}
