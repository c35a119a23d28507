/*
 * Builds typed payment errors for failed card or binding verification from a VerificationResult.
 * Each factory picks an error kind and a trigger and puts the response status in details. Most of
 * them also embed a formatted summary of status, status code and authorize rc in the message.
 */
package payment

import com.yandex.xplat.common.StorageException

class PaymentVerificationError(
        kind: ErrorKind,
        trigger: ErrorTrigger,
        details: String?,
        message: String
) : PaymentErrorException(kind, trigger, null, details, message) {
    companion object {
        /**
         * This shared summary is used by three of the factories, so their messages report the same
         * response fields.
         */
        private fun formatResponse(response: VerificationResult): String {
            return "<VerificationResponse: status - ${response.status}, status code - ${response.statusCode}, rc - ${response.authorizeRc}>"
        }

        /**
         * Challenge failures are attributed to the SDK itself, while the other factories attribute
         * errors to the mobile backend.
         */
        fun fromChallengeError(response: VerificationResult, error: Any): PaymentVerificationError {
            // A StorageException contributes only its message; any other error object is turned
            // into a string.
            val errorMessage = if (error is StorageException) error.message else error.toString()

            return PaymentVerificationError(
                    kind = ErrorKind.fail_3ds,
                    trigger = ErrorTrigger.internal_sdk,
                    details = response.status,
                    message = "Failed to handle 3ds challenge for response: ${formatResponse(response)}, error: \"${errorMessage}\""
            )
        }

        fun fromInvalidRedirect(response: VerificationResult): PaymentVerificationError {
            return PaymentVerificationError(
                    kind = ErrorKind.fail_3ds,
                    trigger = ErrorTrigger.mobile_backend,
                    details = response.status,
                    message = "Invalid redirectUrl \"${response.threeDsUrl}\" in response: ${formatResponse(response)}"
            )
        }

        /**
         * Here and in fromCardFailure, the kind comes from ErrorKindMapper applied to authorizeRc
         * instead of a fixed fail_3ds.
         */
        fun fromUndefinedStatus(response: VerificationResult): PaymentVerificationError {
            return PaymentVerificationError(
                    kind = ErrorKindMapper.map(response.authorizeRc),
                    trigger = ErrorTrigger.mobile_backend,
                    details = response.status,
                    message = "Undefined binding verification status: ${formatResponse(response)}"
            )
        }

        fun fromCardFailure(response: VerificationResult): PaymentVerificationError {
            return PaymentVerificationError(
                    kind = ErrorKindMapper.map(response.authorizeRc),
                    trigger = ErrorTrigger.mobile_backend,
                    details = response.status,
                    message = "Card verification failed with rc: ${response.authorizeRc}"
            )
        }
    }
}
