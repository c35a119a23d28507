/*
 * Adapts RevokeResponse.parse to a function type, used by revoke to parse its reply.
 */
package payment

import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.JsonValue

object RevokeItemMapper : Function1<JsonValue, Result2<RevokeResponse>> {
    override fun invoke(response: JsonValue): Result2<RevokeResponse> {
        return RevokeResponse.parse(response)
    }
}
