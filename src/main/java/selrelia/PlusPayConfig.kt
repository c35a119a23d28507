package selrelia

import com.yandex.plus.core.data.pay.PlusPaymentMethodsFacade
import external.PlusExternalModule

/**
 * Settings of the purchase scenario (selrelia) handed to PlusPayUiInitializer's
 * setSelreliaFactory. The payment methods facade is required.
 */
class PlusPayConfig private constructor(
    override val paymentMethodsFacade: PlusPaymentMethodsFacade
) : PlusExternalModule {

    class Builder internal constructor() {
        private var paymentMethodsFacade: PlusPaymentMethodsFacade? = null

        fun setPaymentMethodsFacade(paymentMethodsFacade: PlusPaymentMethodsFacade) = apply {
            this.paymentMethodsFacade = paymentMethodsFacade
        }

        fun build(): PlusPayConfig = PlusPayConfig(
            requireNotNull(paymentMethodsFacade) { "Need to set paymentMethodsFacade in PlusPayConfig" }
        )
    }

    companion object {
        fun create(block: Builder.() -> Unit): PlusPayConfig = Builder().apply(block).build()
    }
}
