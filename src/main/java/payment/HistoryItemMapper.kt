package payment

import com.yandex.xplat.common.N0_2
import com.yandex.xplat.common.T_2

/**
 * Used by fetchAvailableMethods; parses the response into AvailableMethodsResponse.
 */
object HistoryItemMapper : Function1<T_2, N0_2<AvailableMethodsResponse>> {
    override fun invoke(response: T_2): N0_2<AvailableMethodsResponse> {
        return AvailableMethodsResponse.fromJsonItem(response)
    }
}
