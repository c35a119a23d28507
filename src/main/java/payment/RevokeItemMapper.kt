package payment

import com.yandex.xplat.common.N0_2
import com.yandex.xplat.common.T_2

/**
 * Used by revoke; parses the response into RevokeResponse.
 */
object RevokeItemMapper : Function1<T_2, N0_2<RevokeResponse>> {
    override fun invoke(response: T_2): N0_2<RevokeResponse> {
        return RevokeResponse.fromJsonItem(response)
    }
}
