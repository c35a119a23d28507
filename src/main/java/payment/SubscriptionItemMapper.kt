package payment

import com.yandex.xplat.common.N0_2
import com.yandex.xplat.common.T_2

/**
 * Used by fetchPaymentStatus; parses the response into PaymentStatus.
 */
object SubscriptionItemMapper : Function1<T_2, N0_2<PaymentStatus>> {
    override fun invoke(response: T_2): N0_2<PaymentStatus> {
        return PaymentStatus.fromJsonItem(response)
    }
}
