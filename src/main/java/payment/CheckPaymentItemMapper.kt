/*
 * Adapts MobileBackendResponse.parse to a function type, turning the checkPayment JSON reply into
 * a Result2 result.
 */
package payment

import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.JsonValue

object CheckPaymentItemMapper : Function1<JsonValue, Result2<MobileBackendResponse>> {
    override fun invoke(response: JsonValue): Result2<MobileBackendResponse> {
        return MobileBackendResponse.parse(response)
    }
}
