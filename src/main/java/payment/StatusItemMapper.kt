package payment

import com.yandex.xplat.common.N0_2
import com.yandex.xplat.common.T_2

/**
 * Used by tokenize; parses the response into TokenizationResult.
 */
object StatusItemMapper : Function1<T_2, N0_2<TokenizationResult>> {
    override fun invoke(response: T_2): N0_2<TokenizationResult> {
        return TokenizationResult.fromJsonItem(response)
    }
}
