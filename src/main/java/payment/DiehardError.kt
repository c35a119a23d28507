/*
 * Builds an API error from a ThreeDsResponse, with a message that gathers the HTTP code and the
 * response's status fields. fromResponse takes the error kind from ResultStatusMapper and always
 * sets the diehard trigger. toPaymentErrorInfo converts the error into a PaymentErrorInfo.
 */
package payment

class DiehardError(
        kind: ErrorKind,
        trigger: ErrorTrigger,
        code: Int?,
        status: String?,
        message: String
) : ApiError(kind, trigger, code, message, status) {

    companion object Companion {
        fun fromResponse(response: ThreeDsResponse, httpCode: Int): DiehardError {
            val kind = ResultStatusMapper.errorKindFor(response)
            // Missing fields print as N/A, for example "status_code - N/A, status_3ds - N/A".
            val message = "Diehard Error: " +
                    "http_code - $httpCode, " +
                    "status - ${response.status}, " +
                    "status_code - ${response.code ?: "N/A"}, " +
                    "status_3ds - ${response.threeDsStatus ?: "N/A"}, " +
                    "description - ${response.desc ?: "N/A"}"

            // The HTTP code becomes the error code and response.status becomes the status.
            return DiehardError(kind, ErrorTrigger.diehard, httpCode, response.status, message)
        }
    }

    override fun toPaymentErrorInfo(): PaymentErrorInfo {
        return PaymentErrorInfo(kind, trigger, code, details, message)
    }
}
