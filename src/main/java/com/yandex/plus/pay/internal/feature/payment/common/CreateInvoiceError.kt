/*
 * Records a failed invoice-creation attempt as a payment operation, keeping the request's session,
 * tariff, options, payment method and routing strings together with the thrown error. It can be
 * carried two ways: kotlinx.serialization under its serial name, with the error needing a
 * contextual serializer, and Android Parcel, where writeToParcel and CREATOR must agree on field
 * order.
 */
package com.yandex.plus.pay.internal.feature.payment.common

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import operation.PaymentOperation

@Serializable
@SerialName("com.yandex.plus.pay.internal.feature.payment.common.InvoicePaymentOperation.CreateInvoiceError")
internal data class CreateInvoiceError(
    private val sessionId: String,
    private val tariffId: String?,
    private val activeTariffId: String?,
    private val optionsIds: List<String>,
    private val isSilent: Boolean,
    private val paymentMethodId: String?,
    private val target: String,
    private val origin: String,
    private val source: String,
    @Contextual val error: Throwable,
) : PaymentOperation, Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Parcel stores no field names, so this order must match createFromParcel exactly; reordering
     * either side misreads every later value. isSilent is written as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sessionId)
        out.writeString(tariffId)
        out.writeString(activeTariffId)
        out.writeStringList(optionsIds)
        out.writeInt(if (isSilent) 1 else 0)
        out.writeString(paymentMethodId)
        out.writeString(target)
        out.writeString(origin)
        out.writeString(source)
        // The error goes through Java serialization, so any non-serializable object it references
        // makes writing throw.
        out.writeSerializable(error)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateInvoiceError> = object : Parcelable.Creator<CreateInvoiceError> {
            // Non-null fields are read with !!, so a parcel holding null in one of those places
            // throws NullPointerException.
            override fun createFromParcel(parcel: Parcel): CreateInvoiceError = CreateInvoiceError(
                sessionId = parcel.readString()!!,
                tariffId = parcel.readString(),
                activeTariffId = parcel.readString(),
                optionsIds = parcel.createStringArrayList()!!,
                isSilent = parcel.readInt() != 0,
                paymentMethodId = parcel.readString(),
                target = parcel.readString()!!,
                origin = parcel.readString()!!,
                source = parcel.readString()!!,
                error = parcel.readSerializable() as Throwable
            )

            override fun newArray(size: Int): Array<CreateInvoiceError?> {
                return arrayOfNulls(size)
            }
        }
    }
}
