package payment

import com.yandex.xplat.common.N0_2
import com.yandex.xplat.common.T_2
import com.yandex.xplat.common.b0_2

/**
 * Constructor is public, unlike its siblings. parser maps snake_case keys, and digits is read as
 * an Int.
 */
public class CardPaymentRequest2 constructor(
    method: String,
    public val digits: Int,
    public val cardSystem: String,
    public val cardSuffix: String
) : MethodName(method) {
    public companion object {
        public fun parser(item: T_2): N0_2<CardPaymentRequest2> {
            return b0_2.f(item) { o ->
                val map = o.f()
                return@f CardPaymentRequest2(
                    method = map.G("method"),
                    digits = map.E("digits"),
                    cardSystem = map.G("card_system"),
                    cardSuffix = map.G("card_suffix")
                )
            }
        }
    }
}
