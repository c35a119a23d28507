/*
 * Describes a payment failure that is both a Throwable and a Parcelable, so it can be thrown as
 * well as sent between components. Each error carries a kind, a trigger, an optional code and
 * status, a message and an optional binding status, and equals and hashCode compare all six. The
 * companion builds errors for fixed SDK cases and converts library StorageException values through
 * PaymentErrorInfo and ErrorMappers. It also builds library exceptions for the Google Pay and
 * Passport cases. writeToParcel and PaymentErrorCreator share one field order, with presence flags
 * for the nullable fields.
 */
package app.payment8

import android.os.Parcel
import android.os.Parcelable
import com.yandex.xplat.common.StorageException
import payment.PaymentErrorException
import payment.PaymentErrorInfo

/**
 * message overrides Throwable.message with a non-null string, and the same value is passed to the
 * Throwable constructor.
 */
class PaymentError(
    val kind: ErrorKind,
    val trigger: ErrorTrigger,
    val code: Int?,
    val status: String?,
    override val message: String,
    val bindingStatus: BindingStatus?
) : Throwable(message), Parcelable {

    /**
     * Constant names are written to parcels with name and read back with valueOf, so renaming a
     * constant makes valueOf throw for a parcel written under the previous name.
     */
    enum class ErrorKind {
        unknown, internalError, authorization, network
    , bindingInvalidArgument, tooManyCards
        , googlePay
        , fail3DS, expiredCard, invalidProcessingRequest, limitExceeded, notEnoughFunds
        , paymentAuthorizationReject, paymentCancelled, paymentGatewayTechnicalError, paymentTimeout
        , promocodeAlreadyUsed, restrictedCard, transactionNotPermitted, userCancelled, creditRejected
        , noEmail, sbpBanksNotFound, paymentMethodNotFound, startBankError, sbpBankListLoadFailed
        , passportAccountNotAuthorized
    }

    enum class BindingStatus {

        failedChallengeUnknown,

        failedChallengeNoTriesLeft,

        needToUnbingSbpToken,

        sbpTokenBindingDuplicate,

        warning,

        payment_failed_but_new_attempt_allowed
    }

    enum class ErrorTrigger {
        internal, mobileBackend, diehard, nspk, external, passport
    }

    /**
     * All six fields are compared, so two errors with the same values are equal even when their
     * stack traces differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentError) return false

        if (kind != other.kind) return false
        if (trigger != other.trigger) return false
        if (code != other.code) return false
        if (status != other.status) return false
        if (message != other.message) return false
        if (bindingStatus != other.bindingStatus) return false

        return true
    }

    /**
     * Combines the same six fields that equals uses with a multiplier of 31, so equal errors hash
     * equally; a null code counts as 0.
     */
    override fun hashCode(): Int {
        var result = kind.hashCode()
        result = 31 * result + trigger.hashCode()
        result = 31 * result + (code ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + message.hashCode()
        result = 31 * result + (bindingStatus?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "<PaymentKit Error> kind: $kind, trigger: $trigger, code: $code, status: $status, message: $message"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(kind.name)
            writeString(trigger.name)
            // A flag int comes before the code: 0 means null, and 1 means a code follows. For
            // example, code 402 is written as 1 and then 402.
            if (code == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(code)
            }
            writeString(status)
            writeString(message)
            // bindingStatus uses the same flag scheme. The run block returns Unit rather than
            // null, so the elvis branch writes 0 only when bindingStatus is null.
            bindingStatus?.run {
                writeInt(1)
                writeString(name)
            } ?: writeInt(0)
        }
    }

    companion object PaymentErrors {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentError> = PaymentErrorCreator()

        fun createInternalError(reason: String): PaymentError =
            PaymentError(ErrorKind.unknown,
                    ErrorTrigger.internal,
                    null,
                    null,
                    "Internal error, can be used ONLY inside SDK. Reason: \"$reason\"", null)

        /**
         * Reads the kind, trigger, code, details and message from the library error. details
         * becomes status, and the binding status is derived from the kind alone.
         */
        fun createFromLibraryError(error: StorageException): PaymentError {
            val errorInfo = PaymentErrorInfo.from(error)
            return PaymentError(
                    ErrorMappers.toErrorType(errorInfo.kind),
                    ErrorMappers.toSource(errorInfo.trigger),
                    errorInfo.code,
                    errorInfo.details,
                    errorInfo.message,
                    ErrorMappers.toChallengeError(errorInfo.kind)
            )
        }

        /**
         * Returns a library exception rather than a PaymentError, so it can be passed on where a
         * StorageException is expected; a null msg falls back to a fixed text.
         */
        fun createPassportNotAuthorizedError(msg: String?): StorageException {
            return PaymentErrorException(
                payment.ErrorKind.passport_account_not_authorized,
                payment.ErrorTrigger.passport,
                code = null,
                details = null,
                message = msg ?: "PassportAccountNotAuthorizedException"
            )
        }

        fun createPaymentMethodNotFoundError(method: String) =
            PaymentError(ErrorKind.paymentMethodNotFound,
                ErrorTrigger.internal,
                null,
                null,
                "Failed to show payment method. Couldn't find preferred method $method", null)

        /**
         * A null message becomes an empty string because message must be non-null.
         */
        fun createUnknownError(message: String? = null): PaymentError =
                PaymentError(ErrorKind.unknown, ErrorTrigger.external, null, null, message ?: "", null)

        /**
         * The three Google Pay builders differ only in their details string and message; details
         * would become status if the exception went through createFromLibraryError.
         */
        fun createGooglePayUndoError(): StorageException {
            return PaymentErrorException(
                    payment.ErrorKind.google_pay,
                    payment.ErrorTrigger.internal_sdk,
                    null,
                    "undo",
                    "GooglePay was undo")
        }

        fun createGooglePayDeveloperError(): StorageException {
            return PaymentErrorException(
                payment.ErrorKind.google_pay,
                payment.ErrorTrigger.internal_sdk,
                null,
                "developer error",
                "GooglePay request returned developer error")
        }

        fun createGooglePayUnavailableError(): StorageException {
            return PaymentErrorException(
                payment.ErrorKind.google_pay,
                payment.ErrorTrigger.internal_sdk,
                null,
                "unavailable",
                "GooglePay is unavailable")
        }

        fun createSbpBanksNotFoundError(): PaymentError =
            PaymentError(ErrorKind.sbpBanksNotFound,
                ErrorTrigger.nspk,
                null,
                null,
                "Bank applications not found", null)

        /** The SBP bank list could not be loaded. */
        fun createNoNetworkError(): PaymentError =
            PaymentError(ErrorKind.sbpBankListLoadFailed, ErrorTrigger.nspk, null, null, "Bank list not loaded", null)

        fun createStartBankError(): PaymentError =
            PaymentError(ErrorKind.startBankError,
                ErrorTrigger.nspk,
                null,
                null,
                "Error starting bank app", null)
    }

    /** The Google Pay outcomes as the Google Pay controller hands them on (library errors, as its callback takes). */
    object factory {
        /**
         * Same shape as the Google Pay builders above, with details set to unknown.
         */
        fun unknownError(): StorageException =
            PaymentErrorException(payment.ErrorKind.google_pay, payment.ErrorTrigger.internal_sdk, null, "unknown", "GooglePay request failed")
        fun canceled() = createGooglePayUndoError()
        fun developerError() = createGooglePayDeveloperError()
    }

    class PaymentErrorCreator : Parcelable.Creator<PaymentError> {

        /**
         * Reads fields in the order they were written, and each flag readInt runs before the value
         * it guards. If the kind, trigger or message string is null, the non-null assertion
         * throws.
         */
        override fun createFromParcel(parcel: Parcel): PaymentError =
                parcel.run {
                    PaymentError(
                            ErrorKind.valueOf(readString()!!),
                            ErrorTrigger.valueOf(readString()!!),
                            if (readInt() == 0) null else readInt(),
                            readString(),
                            readString()!!,
                            if (readInt() != 0) BindingStatus.valueOf(readString()!!) else null
                    )
                }

        override fun newArray(size: Int): Array<PaymentError?> = arrayOfNulls(size)
    }
}
