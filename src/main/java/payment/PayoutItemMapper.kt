package payment

import com.yandex.xplat.common.N0_2
import com.yandex.xplat.common.T_2

/**
 * Used by fetchPurchaseToken; parses the response into PurchaseToken.
 */
object PayoutItemMapper : Function1<T_2, N0_2<PurchaseToken>> {
    override fun invoke(response: T_2): N0_2<PurchaseToken> {
        return PurchaseToken.fromJsonItem(response)
    }
}
