/*
 * Records a lookup of an invoice by id as a payment operation, holding the fetched invoice or null
 * when none was found.
 */
package com.yandex.plus.pay.internal.feature.payment.common

import android.os.Parcel
import android.os.Parcelable
import com.yandex.plus.pay.api.model.PlusPayInvoice
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import operation.PaymentOperation

@Serializable
@SerialName("com.yandex.plus.pay.internal.feature.payment.common.InvoicePaymentOperation.GetInvoice")
internal data class GetInvoice(
    private val invoiceId: String,
    private val invoice: PlusPayInvoice?,
) : PaymentOperation {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(invoiceId)
        // A 0 or 1 marker comes before the invoice so the reader knows whether one follows. The
        // invoice's fields are written inline, so PlusPayInvoice.CREATOR must read exactly what
        // its writeToParcel writes.
        if (invoice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            invoice.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetInvoice> {
            override fun createFromParcel(parcel: Parcel): GetInvoice = GetInvoice(
                invoiceId = parcel.readString()!!,
                invoice = if (parcel.readInt() == 0) null else PlusPayInvoice.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int) = arrayOfNulls<GetInvoice>(size)
        }
    }
}
