/*
 * Builds the payment errors raised while polling and handling challenges. Each companion factory
 * picks an ErrorKind and ErrorTrigger, copies the response status when there is a response, and
 * composes a message. The two describe helpers render a response's status, code and description,
 * writing a literal null for absent values.
 */
package payment

import com.yandex.xplat.common.StorageException

/**
 * The constructor always passes null as the third base argument, so only kind, trigger, status and
 * message vary between factories.
 */
internal class PollingResult(
    kind: ErrorKind,
    trigger: ErrorTrigger,
    status: String?,
    message: String
) : PaymentErrorException(kind, trigger, null, status, message) {

    companion object {
        /**
         * For example, status fail, code null and desc timeout give <MobileBackendResponse: status
         * - fail, code - null, desc - timeout>.
         */
        private fun describeMobileResponse(response: MobileBackendResponse) =
            "<MobileBackendResponse: status - ${response.status}, code - ${response.code ?: "null"}, " +
                    "desc - ${response.desc ?: "null"}>"

        /**
         * The parameter is BaseResponse, so the PaymentChallengeResult values used below fit here
         * and get the same layout with a DiehardResponse label.
         */
        private fun describeDiehardResponse(response: BaseResponse) =
            "<DiehardResponse: status - ${response.status}, code - ${response.code ?: "null"}, " +
                    "desc - ${response.desc ?: "null"}>"

        fun challengeFailed(response: MobileBackendResponse) =
            PollingResult(ErrorKind.internal_error, ErrorTrigger.mobile_backend, response.status, "Challenge failed, response : ${describeMobileResponse(response)}")

        /**
         * A StorageException contributes only its message, and any other error contributes its
         * string form.
         */
        fun failedToHandle3dsChallenge(response: PaymentChallengeResult, error: Any) =
            PollingResult(
                ErrorKind.fail_3ds,
                ErrorTrigger.internal_sdk,
                response.status,
                "Failed to handle 3ds challenge for response: ${describeDiehardResponse(response)}, " +
                        "error: \"${if (error is StorageException) error.message else "$error"}"
            )

        /**
         * Has the same message shape as invalidUrlMobile, but it blames diehard and describes the
         * challenge result instead.
         */
        fun invalidUrlDiehard(
            value: String,
            property: String,
            response: PaymentChallengeResult
        ) = PollingResult(
            ErrorKind.fail_3ds,
            ErrorTrigger.diehard,
            response.status,
            "Invalid url \"$value\" for property \"$property\" in response: ${describeDiehardResponse(response)}"
        )

        fun challengeHandlingFailed(response: MobileBackendResponse, error: Any) =
            PollingResult(
                ErrorKind.internal_error,
                ErrorTrigger.internal_sdk,
                response.status,
                "Failed to handle challenge for response: ${describeMobileResponse(response)}, " +
                        "error: \"${if (error is StorageException) error.message else "$error"}"
            )

        fun invalidUrlMobile(
            value: String,
            property: String,
            response: MobileBackendResponse
        ) = PollingResult(
            ErrorKind.fail_3ds,
            ErrorTrigger.mobile_backend,
            response.status,
            "Invalid url \"$value\" for property \"$property\" in response: ${describeMobileResponse(response)}"
        )

        /**
         * This is the only factory that uses ErrorKind.undefined_challenge.
         */
        fun undefinedChallengeMethod(response: MobileBackendResponse) =
            PollingResult(ErrorKind.undefined_challenge, ErrorTrigger.mobile_backend, response.status, "Undefined challenge method: ${describeMobileResponse(response)}")

        fun undefinedPaymentStatus(response: MobileBackendResponse) =
            PollingResult(ErrorKind.internal_error, ErrorTrigger.mobile_backend, response.status, "Undefined check payment status: ${describeMobileResponse(response)}")

        /**
         * There is no response at this point, so the status is null. notInitializedError below
         * follows the same pattern.
         */
        fun noEmailError() =
            PollingResult(ErrorKind.no_email, ErrorTrigger.internal_sdk, null, "Unable to perform payment: email was not provided.")

        fun notInitializedError() =
            PollingResult(ErrorKind.internal_error, ErrorTrigger.internal_sdk, null, "Unable to perform payment: payment is not initialized.")

        /**
         * The message leaves out the response description and code; only the status is carried.
         */
        fun newAttemptAllowed(response: MobileBackendResponse) =
            PollingResult(ErrorKind.payment_failed_but_new_attempt_allowed, ErrorTrigger.mobile_backend, response.status, "Payment failed but new attempt allowed")

        /**
         * Unlike the other factories, the kind is not fixed. ResultStatusMapper.errorKindFor
         * derives it from the response.
         */
        fun diehardUndefinedStatus(response: PaymentChallengeResult) =
            PollingResult(
                ResultStatusMapper.errorKindFor(response),
                ErrorTrigger.diehard,
                response.status,
                "Undefined check payment status: ${describeDiehardResponse(response)}"
            )

        /**
         * StatusResponseHandler.validateResponse uses this when the last status is not success;
         * the status string is the only context it carries.
         */
        fun unknownStatus(status: String) =
            PollingResult(ErrorKind.internal_error, ErrorTrigger.internal_sdk, status, "Unable to convert status $status to PollingResult")

        /**
         * A null messageCode gives an empty message.
         */
        fun warning(response: StatusResponse) =
            PollingResult(ErrorKind.warning, ErrorTrigger.mobile_backend, response.status, response.messageCode ?: "")
    }
}
