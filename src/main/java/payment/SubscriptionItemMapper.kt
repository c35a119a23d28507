/*
 * Adapts PaymentStatus.parse to a function type, used by fetchPaymentStatus to parse its JSON
 * reply.
 */
package payment

import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.JsonValue

object SubscriptionItemMapper : Function1<JsonValue, Result2<PaymentStatus>> {
    override fun invoke(response: JsonValue): Result2<PaymentStatus> {
        return PaymentStatus.parse(response)
    }
}
