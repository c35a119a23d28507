/*
 * Module-internal adapter passing a JSON reply to ConfirmedPayment.parse and returning the Result2
 * it yields.
 */
package payment

import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.JsonValue

internal object FetchAccountItemMapper : Function1<JsonValue, Result2<ConfirmedPayment>> {
    override fun invoke(response: JsonValue): Result2<ConfirmedPayment> {
        return ConfirmedPayment.parse(response)
    }
}
