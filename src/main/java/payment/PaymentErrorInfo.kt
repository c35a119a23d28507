/*
 * Plain value describing a payment error; from turns any StorageException into one.
 */
package payment

import com.yandex.xplat.common.StorageException

public class PaymentErrorInfo 
internal constructor(
    public val kind: ErrorKind,
    public val trigger: ErrorTrigger,
    public val code: Int?,
    public val details: String?,
    public val message: String
) {

    internal companion object {
        public fun from(error: StorageException): PaymentErrorInfo {
            return when (error) {
                is PaymentErrorException -> error.toPaymentErrorInfo()
                else -> PaymentErrorInfo(
                    kind = ErrorKind.unknown,
                    trigger = ErrorTrigger.internal_sdk,
                    code = null,
                    details = null,
                    message = error.message!!
                )
            }
        }
    }
}
