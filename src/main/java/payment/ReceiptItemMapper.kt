/*
 * Adapts StatusResponse.parse to a function type, used by fetchStatus to parse its JSON reply.
 */
package payment

import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.JsonValue

object ReceiptItemMapper : Function1<JsonValue, Result2<StatusResponse>> {
    override fun invoke(response: JsonValue): Result2<StatusResponse> {
        return StatusResponse.parse(response)
    }
}
