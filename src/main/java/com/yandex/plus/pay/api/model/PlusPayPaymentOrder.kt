/*
 * Pairs an optional invoice id with an OrderStatus and parcels them in a fixed order: first the
 * nullable string, then the status written with its class name.
 */
package com.yandex.plus.pay.api.model

import android.os.Parcel
import android.os.Parcelable

public data class PlusPayPaymentOrder(
    public val invoiceId: String?,
    public val status: OrderStatus,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(invoiceId)
        parcel.writeParcelable(status, flags)
    }

    override fun describeContents(): Int = 0

    public companion object CREATOR : Parcelable.Creator<PlusPayPaymentOrder> {
        override fun createFromParcel(parcel: Parcel): PlusPayPaymentOrder {
            // The non-null assertion makes reading a null status throw.
            return PlusPayPaymentOrder(parcel.readString(), parcel.readParcelable<OrderStatus>(PlusPayPaymentOrder::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<PlusPayPaymentOrder?> = arrayOfNulls(size)
    }
}
