package payment

import com.yandex.xplat.common.N0_2
import com.yandex.xplat.common.T_2

/**
 * Used by verifyBinding; parses the response into BindingVerification.
 */
object TransferItemMapper : Function1<T_2, N0_2<BindingVerification>> {
    override fun invoke(response: T_2): N0_2<BindingVerification> {
        return BindingVerification.fromJsonItem(response)
    }
}
