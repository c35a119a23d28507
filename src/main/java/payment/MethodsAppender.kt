/*
 * Rebuilds the payment options with methodsToAdd joined onto the existing methods through plusAll.
 * The result comes back in an already resolved promise.
 */
package payment

import com.yandex.xplat.common.Promises
import com.yandex.xplat.common.plusAll

internal class MethodsAppender(
        private val methodsToAdd: List<PaymentMethod>,
) : Interceptor {
    override fun intercept(methods: PaymentOptions) = Promises.resolve(
        methods.toBuilder().run {
            setPaymentMethods(methods.paymentMethods.plusAll(methodsToAdd))
        }.build()
    )
}
