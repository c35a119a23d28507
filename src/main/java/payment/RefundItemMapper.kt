/*
 * Adapts VerificationResult.parse to a function type, used by verify to parse the JSON reply.
 */
package payment

import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.JsonValue

object RefundItemMapper : Function1<JsonValue, Result2<VerificationResult>> {
    override fun invoke(response: JsonValue): Result2<VerificationResult> {
        return VerificationResult.parse(response)
    }
}
