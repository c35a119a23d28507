/*
 * Adapts BalanceResponse.parse to a function type, so NetworkService can turn a JSON reply into a
 * Result2.
 */
package payment

import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.JsonValue

object BalanceItemMapper : Function1<JsonValue, Result2<BalanceResponse>> {
    override fun invoke(response: JsonValue): Result2<BalanceResponse> {
        return BalanceResponse.parse(response)
    }
}
