package payment

import com.yandex.xplat.common.m
import com.yandex.xplat.common.m1_2

internal class PaymentMethodsMapper(private val enabled: Boolean) : Interceptor {
    /**
     * Every PaymentOptions passed through gets the constructor's enabled flag, whatever its own
     * value was.
     */
    override fun map(methods: PaymentOptions): m1_2<PaymentMethods> =
        m(methods.toBuilder().enabled(enabled).build())
}
