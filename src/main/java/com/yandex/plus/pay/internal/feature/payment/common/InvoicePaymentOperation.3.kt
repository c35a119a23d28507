package com.yandex.plus.pay.internal.feature.payment.common

import android.os.Parcel
import android.os.Parcelable
import com.yandex.plus.pay.api.model.PlusPayInvoice
import com.yandex.plus.pay.repository.api.model.sync.UserSyncStatus
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import operation.PaymentOperation

internal class InvoicePaymentOperation {
    @Serializable
    internal data class StartInvoice(
        val invoiceId: String,
        val invoice: PlusPayInvoice,
    ) : PaymentOperation, Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(invoiceId)
            // The invoice is written inline with no class marker, so the reader must call
            // PlusPayInvoice.CREATOR directly rather than readParcelable.
            invoice.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartInvoice> = object : Parcelable.Creator<StartInvoice> {
                // Fields must be read in the same order they were written: invoiceId first, then
                // the invoice.
                override fun createFromParcel(parcel: Parcel): StartInvoice = StartInvoice(
                    invoiceId = parcel.readString()!!,
                    invoice = PlusPayInvoice.CREATOR.createFromParcel(parcel),
                )

                override fun newArray(size: Int): Array<StartInvoice?> = arrayOfNulls(size)
            }
        }
    }

    @Serializable
    internal data class StartInvoiceError(
        val invoiceId: String,
        @Contextual val error: Throwable,
    ) : PaymentOperation, Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(invoiceId)
            // Java serialization of the throwable fails if its cause chain or fields hold
            // non-serializable objects.
            parcel.writeSerializable(error)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartInvoiceError> = object : Parcelable.Creator<StartInvoiceError> {
                override fun createFromParcel(parcel: Parcel): StartInvoiceError =
                    StartInvoiceError(
                        invoiceId = parcel.readString()!!,
                        error = parcel.readSerializable() as Throwable,
                    )

                override fun newArray(size: Int): Array<StartInvoiceError?> = arrayOfNulls(size)
            }
        }
    }

    @Serializable
    internal data class GetUserSyncStatus(
        val status: UserSyncStatus,
    ) : PaymentOperation, Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(status.name)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GetUserSyncStatus> = object : Parcelable.Creator<GetUserSyncStatus> {
                // Writes the enum by name, so renaming a UserSyncStatus constant makes valueOf
                // throw IllegalArgumentException for parcels written before the rename.
                override fun createFromParcel(parcel: Parcel): GetUserSyncStatus =
                    GetUserSyncStatus(
                        status = UserSyncStatus.valueOf(parcel.readString()!!),
                    )

                override fun newArray(size: Int): Array<GetUserSyncStatus?> = arrayOfNulls(size)
            }
        }
    }

    @Serializable
    internal data class GetUserSyncStatusError(
        @Contextual val error: Throwable,
    ) : PaymentOperation, Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(error)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GetUserSyncStatusError> = object : Parcelable.Creator<GetUserSyncStatusError> {
                override fun createFromParcel(parcel: Parcel): GetUserSyncStatusError =
                    GetUserSyncStatusError(
                        error = parcel.readSerializable() as Throwable,
                    )

                override fun newArray(size: Int): Array<GetUserSyncStatusError?> = arrayOfNulls(size)
            }
        }
    }
}
