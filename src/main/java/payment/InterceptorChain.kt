/*
 * Runs the added interceptors one after another over payment options, with each one receiving the
 * previous one's output, and resolves to the final options.
 */
package payment

import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Promises

class InterceptorChain: Interceptor {

    /**
     * Kept in insertion order; addDecorator returns the chain so that calls can be chained.
     */
    private var decorators: MutableList<Interceptor> = mutableListOf()

    override fun intercept(methods: PaymentOptions): Promise<PaymentOptions> {
        return chain(decorators, methods)
    }

    fun addDecorator(decorator: Interceptor): InterceptorChain {
        decorators.add(decorator)
        return this
    }

    // Applies the first decorator, then the remaining ones to its result
    private fun chain(list: List<Interceptor>, methods: PaymentOptions): Promise<PaymentOptions> {
        return if (list.isEmpty()) {
            // Once no decorators are left, the options pass through unchanged.
            Promises.resolve(methods)
        } else {
            list.first().intercept(methods).flatThen { methodsAfterDecoration ->
                chain(list.subList(1, list.size), methodsAfterDecoration)
            }
        }
    }
}
