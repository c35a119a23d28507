package details

import app.error.PaymentErrorCode
import com.yandex.plus.pay.internal.model.PlusPayInvoice

/** Why an invoice's payment failed, as the error screens read it; an invoice with no payment error gives UNKNOWN. */
object PaymentDetailsMapper {
    fun map(payment: PlusPayInvoice.Payment?): PaymentErrorCode = payment?.errorStatus ?: PaymentErrorCode.UNKNOWN
}
