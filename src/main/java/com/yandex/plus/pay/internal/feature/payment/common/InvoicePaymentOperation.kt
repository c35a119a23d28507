/*
 * Represents each step of an invoice payment (creating, starting, reading back and syncing an
 * invoice, plus their failures) as a record under one sealed interface that is both Parcelable and
 * kotlinx-serializable. Four subclasses get their Parcelable code generated by @Parcelize. The
 * other five write fields by hand and read them back through a CREATOR, so each reader must
 * consume values in exactly the order its writer produced them. Throwable fields are marked
 * @Contextual, so serializing them needs a serializer supplied through the serialization context.
 */
package com.yandex.plus.pay.internal.feature.payment.common

import android.os.Parcel
import android.os.Parcelable
import com.yandex.plus.pay.api.model.PlusPayInvoice
import com.yandex.plus.pay.repository.api.model.sync.UserSyncStatus
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import operation.PaymentOperation

/** The recorded steps of an invoice payment: create, start, read back and sync, with their errors. */
internal sealed interface InvoicePaymentOperation : PaymentOperation, Parcelable {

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
    ) : InvoicePaymentOperation {
        /**
         * Field order here is the contract with createFromParcel below, so adding, removing or
         * reordering a field means changing both together. Nullable strings such as tariffId go
         * through writeString, which accepts null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(sessionId)
            parcel.writeString(tariffId)
            parcel.writeString(activeTariffId)
            parcel.writeStringList(optionsIds)
            // The Boolean is stored as an int. The reader treats any nonzero value as true, so 1
            // becomes true and 0 becomes false.
            parcel.writeInt(if (isSilent) 1 else 0)
            parcel.writeString(paymentMethodId)
            parcel.writeString(target)
            parcel.writeString(origin)
            parcel.writeString(source)
            // The invoice writes its own fields after source, passing flags through, and
            // PlusPayInvoice.CREATOR reads them back from that same position in the parcel.
            invoice.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CreateInvoice> = object : Parcelable.Creator<CreateInvoice> {
                // The !! calls on sessionId, optionsIds, target, origin and source make a parcel
                // holding null in those slots throw NullPointerException instead of producing a
                // record with missing values.
                override fun createFromParcel(parcel: Parcel): CreateInvoice {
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

                // Returns an empty array of the requested length for Parcel to fill, for example
                // three nulls when size is 3.
                override fun newArray(size: Int): Array<CreateInvoice?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Parcelize
    @Serializable
    data class GetInvoiceError(
        private val invoiceId: String,
        @Contextual val error: Throwable,
    ) : InvoicePaymentOperation

    @Parcelize
    @Serializable
    data class GetSyncedInvoiceError(
        private val invoiceId: String,
        @Contextual val error: Throwable,
    ) : InvoicePaymentOperation

    @Parcelize
    @Serializable
    data class GetSyncedInvoice(
        private val invoiceId: String,
        private val invoice: PlusPayInvoice?,
    ) : InvoicePaymentOperation

    /**
     * Parcels only two values: invoiceId first, then the invoice's own fields.
     */
    @Serializable
    internal data class StartInvoice(
        val invoiceId: String,
        val invoice: PlusPayInvoice,
    ) : InvoicePaymentOperation {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(invoiceId)
            invoice.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartInvoice> = object : Parcelable.Creator<StartInvoice> {
                // Reads invoiceId and then the invoice, mirroring writeToParcel. Reversing the
                // order would make PlusPayInvoice.CREATOR start reading at the id string.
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
    ) : InvoicePaymentOperation {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(invoiceId)
            // The Throwable goes through Java serialization, so every object it references must
            // also be Serializable for the write to succeed.
            parcel.writeSerializable(error)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartInvoiceError> = object : Parcelable.Creator<StartInvoiceError> {
                // The readSerializable result is cast to Throwable. A null or a non-Throwable
                // value in that slot makes the cast throw rather than return an error-less record.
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
    ) : InvoicePaymentOperation {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The enum is stored by its constant name rather than its ordinal, so reordering
            // UserSyncStatus constants does not change what is read back.
            parcel.writeString(status.name)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GetUserSyncStatus> = object : Parcelable.Creator<GetUserSyncStatus> {
                // valueOf throws IllegalArgumentException if the stored name no longer matches a
                // UserSyncStatus constant, for example after a rename.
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
    ) : InvoicePaymentOperation {

        /**
         * The error is the only value written, so the reader starts directly at it with no
         * preceding fields to skip.
         */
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
