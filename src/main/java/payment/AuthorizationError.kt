/*
 * Builds authorization errors tagged with the authorization kind and an internal SDK trigger, with
 * every message starting from one shared invalid-authorization prefix. Companion factories build
 * each variant, and the two missing-field factories share one message template that names the
 * absent field.
 */
package payment

internal class AuthorizationError(message: String) : PaymentErrorException(ErrorKind.authorization, ErrorTrigger.internal_sdk, message = message) {
    companion object {
        private val INVALID_AUTH_MESSAGE: String = "Mobile backend invalid authorization error"

        /**
         * Both the Oauth and Uid variants use this wording, so the message always asks for both
         * values.
         */
        private fun missingField(field: String): AuthorizationError {
            return AuthorizationError(
                "${INVALID_AUTH_MESSAGE}: \"${field}\" field is missing. " +
                        "Please, make sure that both \"Oauth\" & \"Uid\" values are provided."
            )
        }

        fun oauthMissing(): AuthorizationError {
            return missingField("Oauth")
        }

        fun uidMissing(): AuthorizationError {
            return missingField("Uid")
        }

        fun tokenDropFailure(reason: String): AuthorizationError {
            return AuthorizationError("${INVALID_AUTH_MESSAGE}: Token drop failure - \"$reason\"")
        }

        fun oauthExchangeFailure(reason: String): AuthorizationError {
            return AuthorizationError("${INVALID_AUTH_MESSAGE}: Oauth token exchange failure - \"$reason\"")
        }
    }
}
