/*
 * Interceptor that stamps one fixed linked-token setting onto every payment options object.
 */
package payment

import com.yandex.xplat.common.Promises
import com.yandex.xplat.common.Promise

internal class PaymentMethodsMapper(private val enabled: Boolean) : Interceptor {
    /**
     * Rebuilds the options with the constructor's flag and returns an already resolved promise;
     * any earlier setting is overridden.
     */
    override fun intercept(methods: PaymentOptions): Promise<PaymentOptions> =
        Promises.resolve(methods.toBuilder().setLinkedTokensEnabled(enabled).build())
}
