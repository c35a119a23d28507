package payment

import com.yandex.xplat.common.N0_2
import com.yandex.xplat.common.T_2
import com.yandex.xplat.common.b0_2

public class BindingVerificationRequest internal constructor(
    method: String,
    public val verificationId: String,
    public val authorizeCurrency: String,
    public val amountFormat: String?,
    private val bindingId: String,
) : MethodName(method) {
    public companion object {
        public fun parser(item: T_2): N0_2<BindingVerificationRequest> {
            return b0_2.f(item) { o ->
                val map = o.f()
                // Arguments are positional, so they must follow the constructor order. Only
                // amountFormat may be null, and bindingId stays private.
                return@f BindingVerificationRequest(
                    map.G("method"),
                    map.G("verification_id"),
                    map.G("authorize_currency"),
                    map.p("authorize_amount_format"),
                    map.G("binding_id"),
                )
            }
        }
    }
}
