/*
 * Exception carrying an error kind, trigger, optional code and details, and a message, all of
 * which can be copied into a PaymentErrorInfo.
 */
package payment

import com.yandex.xplat.common.StorageException

public open class PaymentErrorException internal constructor(
    public val kind: ErrorKind,
    public val trigger: ErrorTrigger,
    public val code: Int? = null,
    public val details: String? = null,
    message: String
) : StorageException(message) {

    public open fun toPaymentErrorInfo(): PaymentErrorInfo {
        return PaymentErrorInfo(
            kind,
            trigger,
            code,
            details,
            message!!
        )
    }
}
