/*
 * Adapts TokenizationResult.parse to a function type, used by tokenize to parse its JSON reply.
 */
package payment

import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.JsonValue

object StatusItemMapper : Function1<JsonValue, Result2<TokenizationResult>> {
    override fun invoke(response: JsonValue): Result2<TokenizationResult> {
        return TokenizationResult.parse(response)
    }
}
