package payment

import com.yandex.xplat.common.N0_2
import com.yandex.xplat.common.T_2

/**
 * Used by verify; parses the response into VerificationResult.
 */
object RefundItemMapper : Function1<T_2, N0_2<VerificationResult>> {
    override fun invoke(response: T_2): N0_2<VerificationResult> {
        return VerificationResult.fromJsonItem(response)
    }
}
