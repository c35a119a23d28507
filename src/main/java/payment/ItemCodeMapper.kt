package payment

import com.yandex.xplat.common.N0_2
import com.yandex.xplat.common.O0_2
import com.yandex.xplat.common.T_2

/**
 * Used by fetchJsonItem; wraps the raw item with O0_2.c without parsing.
 */
object ItemCodeMapper : Function1<T_2, N0_2<T_2>> {
    override fun invoke(response: T_2): N0_2<T_2> {
        return O0_2.c(response)
    }
}
