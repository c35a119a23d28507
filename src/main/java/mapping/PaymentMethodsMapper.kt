package mapping

import app.payment8.PaymentMethod
import payments.PaymentMethod as PayMethod

/**
 * Maps the kit's payment method to the pay core's; null for kinds the pay core cannot pay with.
 */
class PaymentMethodsMapper {
    fun map(method: PaymentMethod): PayMethod? = when (method) {
        is PaymentMethod.CardPaymentMethod -> PayMethod.Card(method.id.value)
        else -> null
    }
}
