/*
 * Module-internal adapter passing a JSON reply to BindingVerification.parse, used by
 * verifyBinding, returning the Result2.
 */
package payment

import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.JsonValue

internal object TransferItemMapper : Function1<JsonValue, Result2<BindingVerification>> {
    override fun invoke(response: JsonValue): Result2<BindingVerification> {
        return BindingVerification.parse(response)
    }
}
