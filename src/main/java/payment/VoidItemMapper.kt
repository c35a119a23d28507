/*
 * Adapts MobileBackendResponse.parse to a function type, used by checkVerification to parse its
 * reply.
 */
package payment

import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.JsonValue

object VoidItemMapper : Function1<JsonValue, Result2<MobileBackendResponse>> {
    override fun invoke(response: JsonValue): Result2<MobileBackendResponse> {
        return MobileBackendResponse.parse(response)
    }
}
