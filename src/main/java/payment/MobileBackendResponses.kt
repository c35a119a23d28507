package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJson

// Answers of PaymentClient methods whose fields no caller reads: each parse accepts a JSON object.

class BalanceResponse {
    companion object {
        fun parse(item: JsonValue): Result2<BalanceResponse> = decodeJson(item) { json ->
            json.requireMap()
            BalanceResponse()
        }
    }
}

class RevokeResponse {
    companion object {
        fun parse(item: JsonValue): Result2<RevokeResponse> = decodeJson(item) { json ->
            json.requireMap()
            RevokeResponse()
        }
    }
}

/**
 * The payer's available methods: the listed payment methods (each with its payment_method name;
 * a stored SBP token is the "sbp_token" method) and whether SBP and Google Pay may be offered.
 */
class AvailableMethodsResponse(
    val paymentMethods: List<PaymentMethod>,
    val sbpEnabled: Boolean,
    val googlePayEnabled: Boolean,
) {
    companion object {
        fun parse(item: JsonValue): Result2<AvailableMethodsResponse> = decodeJson(item) { json ->
            val map = json.requireMap()
            val methods = map.getArrayOrDefault("payment_methods", emptyList()).map { method ->
                val m = method.requireMap()
                val name = m.getString("payment_method")
                PaymentMethod(
                    name,
                    if (name == "sbp_token") PaymentOptionType.SbpToken else PaymentOptionType.Card,
                    m.findValue("yabank_card")?.let { YabankCardInfo.parse(it).getOrThrow() }
                )
            }
            AvailableMethodsResponse(
                methods,
                map.findBoolean("sbp_enabled") ?: false,
                map.findBoolean("google_pay_enabled") ?: false
            )
        }
    }
}

/** The binding backend's answer to unbind_card; no caller reads its fields. */
class UnbindResponse {
    companion object {
        fun parse(item: JsonValue): Result2<UnbindResponse> = decodeJson(item) { json ->
            json.requireMap()
            UnbindResponse()
        }
    }
}
