package payment

import com.yandex.xplat.common.m
import com.yandex.xplat.common.Promise

internal class PaymentMethodsMapper(private val enabled: Boolean) : Interceptor {
    /**
     * Every PaymentOptions passed through gets the constructor's enabled flag, whatever its own
     * value was.
     */
    override fun map(methods: PaymentOptions): Promise<PaymentMethods> =
        m(methods.toBuilder().enabled(enabled).build())
}
