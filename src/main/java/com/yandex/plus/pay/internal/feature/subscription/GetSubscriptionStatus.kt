/*
 * Carries a subscription status check for an invoice and its sync types, with an optional
 * synchronization state, as a payment operation that can be parcelled or serialized with
 * kotlinx.serialization. Its parcel layout matches GetSubscriptionResult: the invoice id, the type
 * count and names, the status name, then an int flag and the state's own data when present.
 * Reading mirrors writing step by step, so fields cannot be reordered on one side alone.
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
@SerialName("com.yandex.plus.pay.internal.feature.subscription.SubscriptionInfoPaymentOperation.GetSubscriptionStatus")
internal data class GetSubscriptionStatus(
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
            // Writing 0 without any state data tells createFromParcel to produce null and read
            // nothing more, which keeps the parcel position aligned.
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
        val CREATOR = object : Parcelable.Creator<GetSubscriptionStatus> {
            override fun createFromParcel(parcel: Parcel): GetSubscriptionStatus = with(parcel) {
                val invoiceId = readString()!!
                val size = readInt()
                val syncTypes = LinkedHashSet<SyncType>(size)
                for (i in 0 until size) {
                    syncTypes.add(SyncType.valueOf(readString()!!))
                }
                // valueOf fails on a status name this build does not know, so the status constants
                // must keep their names for parcels to read back.
                val status = PlusPaySubscriptionInfo.SubscriptionStatus.valueOf(readString()!!)
                val syncState = if (readInt() == 0) null else {
                    PlusPaySubscriptionInfo.SynchronizationState.CREATOR.createFromParcel(parcel)
                }
                GetSubscriptionStatus(invoiceId, syncTypes, status, syncState)
            }

            override fun newArray(size: Int): Array<GetSubscriptionStatus?> = arrayOfNulls(size)
        }
    }
}
