package payment

import com.yandex.xplat.common.N0_2
import com.yandex.xplat.common.T_2

/**
 * Used by fetchStatus; parses the response into StatusResponse.
 */
object ReceiptItemMapper : Function1<T_2, N0_2<StatusResponse>> {
    override fun invoke(response: T_2): N0_2<StatusResponse> {
        return StatusResponse.fromJsonItem(response)
    }
}
