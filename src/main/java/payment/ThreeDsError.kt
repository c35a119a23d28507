/*
 * Factory methods build the errors raised in binding and 3-D Secure flows. Each one fixes the
 * error kind, the side that triggered it, the backend status and a message. All but
 * forDuplicateToken return ThreeDsError, and messages built from a response embed the short
 * description from describeResponse.
 */
package payment

import com.yandex.xplat.common.StorageException

internal class ThreeDsError(
        kind: ErrorKind,
        trigger: ErrorTrigger,
        status: String?,
        message: String
) : PaymentErrorException(kind, trigger, null, status, message) {
    companion object {
        /**
         * Warning raised by the mobile backend. A missing message code becomes an empty message.
         */
        fun forBackendWarning(response: BindingVerification) = ThreeDsError(
                kind = ErrorKind.warning,
                trigger = ErrorTrigger.mobile_backend,
                status = response.status,
                message = response.messageCode ?: ""
        )

        /**
         * Quotes the rejected redirect3dsUrl in the message, together with the response
         * description.
         */
        fun forInvalidRedirectUrl(response: PaymentStatusResponse) = ThreeDsError(
                kind = ErrorKind.fail_3ds,
                trigger = ErrorTrigger.diehard,
                status = response.status,
                message = "Invalid redirectUrl \"${response.redirect3dsUrl}\" in response: ${response.describeResponse()}"
        )

        /**
         * Raised inside the SDK before any backend call, so it has no status.
         */
        fun forEmptyOAuthToken() = ThreeDsError(
                kind = ErrorKind.authorization,
                trigger = ErrorTrigger.internal_sdk,
                status = null,
                message = "Unable to bind a new card: OAuth token is empty."
        )

        /**
         * Names both the offending value and the response property it came from.
         */
        fun forInvalidUrl(value: String, property: String, response: PaymentStatusResponse) = ThreeDsError(
                kind = ErrorKind.fail_3ds,
                trigger = ErrorTrigger.diehard,
                status = response.status,
                message = "Invalid url \"$value\" for property \"${property}\" in response: ${response.describeResponse()}"
        )

        /**
         * Built directly as a PaymentErrorException, not a ThreeDsError, and it has no status. A
         * null token prints as null in the message.
         */
        fun forDuplicateToken(token: String?) = PaymentErrorException(
                ErrorKind.sbp_token_duplicate,
                ErrorTrigger.diehard,
                null,
                null,
                "Successful binding of a duplicate token: $token"
        )

        /**
         * The error kind is chosen by ResultStatusMapper from the response rather than being
         * fixed.
         */
        fun forUndefinedStatus(response: PaymentStatusResponse) = ThreeDsError(
                kind = ResultStatusMapper.errorKindFor(response),
                trigger = ErrorTrigger.diehard,
                status = response.status,
                message = "Undefined binding payment status: ${response.describeResponse()}"
        )

        /**
         * A StorageException contributes its message and any other error its toString(), placed
         * inside quotes.
         */
        fun forChallengeFailure(response: PaymentStatusResponse, error: Any) = ThreeDsError(
                kind = ErrorKind.fail_3ds,
                trigger = ErrorTrigger.internal_sdk,
                status = response.status,
                message = "Failed to handle 3ds challenge for response: ${response.describeResponse()}, error: \"${if (error is StorageException) error.message else error.toString()}\""
        )

        /**
         * A null desc prints as the word null. For example, status fail gives <DiehardResponse:
         * status - fail, desc - null>.
         */
        private fun BaseResponse.describeResponse() = "<DiehardResponse: status - $status, desc - ${desc ?: "null"}>"
    }

}
