package payment

import com.yandex.xplat.common.N0_2
import com.yandex.xplat.common.T_2

/**
 * Used by bindSbpToken; parses the response into ConfirmedPayment.
 */
object FetchAccountItemMapper : Function1<T_2, N0_2<ConfirmedPayment>> {
    override fun invoke(response: T_2): N0_2<ConfirmedPayment> {
        return ConfirmedPayment.fromJsonItem(response)
    }
}
