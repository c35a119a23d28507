/*
 * Module-internal adapter passing a JSON reply to PurchaseToken.parse and returning the resulting
 * Result2.
 */
package payment

import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.JsonValue

internal object PayoutItemMapper : Function1<JsonValue, Result2<PurchaseToken>> {
    override fun invoke(response: JsonValue): Result2<PurchaseToken> {
        return PurchaseToken.parse(response)
    }
}
