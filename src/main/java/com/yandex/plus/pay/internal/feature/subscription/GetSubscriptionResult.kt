/*
 * Holds the subscription status and optional synchronization state read for an invoice and its
 * sync types, as a payment operation that can be parcelled or serialized with
 * kotlinx.serialization. writeToParcel writes the invoice id, the sync type count and names, the
 * status name, then a presence flag and the nested state. CREATOR reads them back in exactly this
 * order, so any change has to be made on both sides.
 */
package com.yandex.plus.pay.internal.feature.subscription

import android.os.Parcel
import android.os.Parcelable
import com.yandex.plus.pay.api.model.SyncType
import com.yandex.plus.pay.internal.model.PlusPaySubscriptionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import operation.PaymentOperation
import java.util.LinkedHashSet

@Serializable
@SerialName("com.yandex.plus.pay.internal.feature.subscription.SubscriptionInfoPaymentOperation.GetSubscriptionResult")
internal data class GetSubscriptionResult(
    private val invoiceId: String,
    private val syncTypes: Set<SyncType>,
    private val status: PlusPaySubscriptionInfo.SubscriptionStatus,
    private val syncState: PlusPaySubscriptionInfo.SynchronizationState?,
) : PaymentOperation, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(invoiceId)
            writeInt(syncTypes.size)
            syncTypes.forEach {
                writeString(it.name)
            }
            writeString(status.name)
            // The flag 0 marks a missing state. The flag 1 is followed by the state's own parcel
            // data, which CREATOR passes to the state's creator at the current read position.
            if (syncState == null) {
                writeInt(0)
            } else {
                writeInt(1)
                syncState.writeToParcel(out, flags)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<GetSubscriptionResult> {
            override fun createFromParcel(parcel: Parcel): GetSubscriptionResult = with(parcel) {
                val invoiceId = readString()!!
                val size = readInt()
                // LinkedHashSet keeps the sync types in the order they were written, and it is
                // sized to the count read just before.
                val syncTypes = LinkedHashSet<SyncType>(size)
                for (i in 0 until size) {
                    syncTypes.add(SyncType.valueOf(readString()!!))
                }
                val status = PlusPaySubscriptionInfo.SubscriptionStatus.valueOf(readString()!!)
                val syncState = if (readInt() == 0) null else {
                    PlusPaySubscriptionInfo.SynchronizationState.CREATOR.createFromParcel(parcel)
                }
                GetSubscriptionResult(invoiceId, syncTypes, status, syncState)
            }

            override fun newArray(size: Int): Array<GetSubscriptionResult?> = arrayOfNulls(size)
        }
    }
}
