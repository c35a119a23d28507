package payment

import com.yandex.xplat.common.N0_2
import com.yandex.xplat.common.T_2

/**
 * Used by fetchBalance; parses the response into BalanceResponse.
 */
object BalanceItemMapper : Function1<T_2, N0_2<BalanceResponse>> {
    override fun invoke(response: T_2): N0_2<BalanceResponse> {
        return BalanceResponse.fromJsonItem(response)
    }
}
