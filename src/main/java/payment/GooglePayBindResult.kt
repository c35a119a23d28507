package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJson

/** The binding backend's answer to bind_google_pay_token: the bound payment method and the trust payment. */
class GooglePayBindResult(val paymentMethodId: String, val trustPaymentId: String) {
    companion object {
        fun parse(item: JsonValue): Result2<GooglePayBindResult> = decodeJson(item) { json ->
            val map = json.requireMap()
            GooglePayBindResult(map.getString("payment_method_id"), map.getString("trust_payment_id"))
        }
    }
}
