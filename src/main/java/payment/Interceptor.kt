package payment

import com.yandex.xplat.common.Promise

/** One step over the loaded payment options (Google Pay check, filter, appended cards...); InterceptorChain runs them in turn. */
interface Interceptor {
    fun intercept(methods: PaymentOptions): Promise<PaymentOptions>
}
