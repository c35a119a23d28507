/*
 * Adapts AvailableMethodsResponse.parse to a function type, used by fetchAvailableMethods to parse
 * the JSON reply into Result2.
 */
package payment

import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.JsonValue

object HistoryItemMapper : Function1<JsonValue, Result2<AvailableMethodsResponse>> {
    override fun invoke(response: JsonValue): Result2<AvailableMethodsResponse> {
        return AvailableMethodsResponse.parse(response)
    }
}
