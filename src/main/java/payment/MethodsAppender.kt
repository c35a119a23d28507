package payment

import com.yandex.xplat.common.ListUtils
import com.yandex.xplat.common.RequestResults

internal class MethodsAppender(
        private val methodsToAdd: List<PaymentMethod>,
) : Interceptor {
    override fun process(methods: PaymentOptions) = RequestResults.wrap(
        methods.toBuilder().run {
            // Builds a new list: existing methods first, then methodsToAdd. Duplicates are not
            // removed.
            withPaymentMethods(ListUtils.extend(ListUtils.extend(mutableListOf(), methods.paymentMethods), methodsToAdd))
        }.build()
    )
}
