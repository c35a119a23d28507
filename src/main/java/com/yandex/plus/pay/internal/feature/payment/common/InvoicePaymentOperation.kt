package com.yandex.plus.pay.internal.feature.payment.common

import android.os.Parcel
import android.os.Parcelable
import com.yandex.plus.pay.api.model.PlusPayInvoice
import kotlinx.serialization.Serializable
import operation.PaymentOperation

internal class InvoicePaymentOperation {

    @Serializable
    data class CreateInvoice(
        val sessionId: String,
        val tariffId: String?,
        val activeTariffId: String?,
        val optionsIds: List<String>,
        val isSilent: Boolean,
        val paymentMethodId: String?,
        val target: String,
        val origin: String,
        val source: String,
        val invoice: PlusPayInvoice
    ) : PaymentOperation, Parcelable {
        /**
         * Fields are written in a fixed order that createFromParcel reads back one for one, so
         * adding, removing or reordering a field here needs the same change there.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(sessionId)
            parcel.writeString(tariffId)
            parcel.writeString(activeTariffId)
            parcel.writeStringList(optionsIds)
            // The flag is written as 1 or 0, and any nonzero value reads back as true.
            parcel.writeInt(if (isSilent) 1 else 0)
            parcel.writeString(paymentMethodId)
            parcel.writeString(target)
            parcel.writeString(origin)
            parcel.writeString(source)
            // The invoice is written inline with no null marker, so it is read back by calling
            // PlusPayInvoice.CREATOR directly.
            invoice.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CreateInvoice> = object : Parcelable.Creator<CreateInvoice> {
                override fun createFromParcel(parcel: Parcel): CreateInvoice {
                    // The !! reads throw NullPointerException if a non-null field arrives as null.
                    return CreateInvoice(
                        sessionId = parcel.readString()!!,
                        tariffId = parcel.readString(),
                        activeTariffId = parcel.readString(),
                        optionsIds = parcel.createStringArrayList()!!,
                        isSilent = parcel.readInt() != 0,
                        paymentMethodId = parcel.readString(),
                        target = parcel.readString()!!,
                        origin = parcel.readString()!!,
                        source = parcel.readString()!!,
                        invoice = PlusPayInvoice.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<CreateInvoice?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
