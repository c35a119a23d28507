package payment

import com.yandex.xplat.common.N0_2
import com.yandex.xplat.common.T_2

/**
 * Used by checkPayment; parses identically to VoidItemMapper, kept as separate objects.
 */
object CheckPaymentItemMapper : Function1<T_2, N0_2<MobileBackendResponse>> {
    override fun invoke(response: T_2): N0_2<MobileBackendResponse> {
        return MobileBackendResponse.fromJsonItem(response)
    }
}
