/*
 * Holds the step that waits for a subscription after a receipt was submitted, adding a set of sync
 * types to the receipt fields. It supports kotlinx.serialization under a fixed serial name, and it
 * supports Android parceling. writeToParcel and the parcel constructor must agree on field order.
 * The set is flattened as a count followed by one enum name per element.
 */
package com.yandex.plus.pay.internal.feature.inapp.google

import android.os.Parcel
import android.os.Parcelable
import com.yandex.plus.pay.api.model.SyncType
import com.yandex.plus.pay.internal.model.PlusPaySubmitResult
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import operation.PaymentOperation

@Serializable
@SerialName("com.yandex.plus.pay.internal.feature.inapp.google.GooglePlayPaymentOperation.WaitForSubscription")
internal data class WaitForSubscription(
    val isSubscription: Boolean,
    val acknowledge: Boolean,
    val purchaseToken: String,
    val products: List<String>,
    val origin: String,
    val status: PlusPaySubmitResult.Status,
    val invoiceId: String,
    val syncTypes: Set<SyncType>
) : PaymentOperation, Parcelable {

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
        }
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
        // The size goes first so the reader knows how many names to read, since no terminator
        // follows them.
        out.writeInt(syncTypes.size)
        syncTypes.forEach {
            out.writeString(it.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WaitForSubscription> {
            override fun createFromParcel(parcel: Parcel): WaitForSubscription {
                return WaitForSubscription(parcel)
            }

            override fun newArray(size: Int): Array<WaitForSubscription?> {
                return arrayOfNulls(size)
            }
        }
    }
}
