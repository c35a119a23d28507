package payment

import com.yandex.xplat.common.q1_2

public class PaymentErrorException internal constructor(
    public val kind: ErrorKind,
    public val trigger: ErrorTrigger,
    public val code: Int?,
    public val details: String?,
    message: String
) : q1_2(message) {

    /**
     * Copies every field into a plain info object. The !! throws NullPointerException if the
     * inherited message is null.
     */
    public fun toPaymentErrorInfo(): PaymentErrorInfo {
        return PaymentErrorInfo(
            kind,
            trigger,
            code,
            details,
            message!!
        )
    }
}
