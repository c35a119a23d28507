package selrelia

import com.yandex.plus.core.data.pay.PlusPaymentMethodsFacade
import external.PlusExternalModule
import features.HfFeatures
import mobile.selrelia.SelreliaComponent
import resources.FloatResolver
import sdk.SdkDependencies
import sdk.TarifficatorApi

/**
 * Settings of the purchase scenario (selrelia) handed to PlusPayUiInitializer's
 * setSelreliaFactory. The payment methods facade is required.
 */
class PlusPayConfig private constructor(
    override val paymentMethodsFacade: PlusPaymentMethodsFacade
) : PlusExternalModule {

    /** The purchase scenario of one pay UI instance; the host sets no scenario themes. */
    override fun create(dependencies: SdkDependencies): TarifficatorApi = SelreliaComponent(
        HfFeatures.NONE,
        paymentMethodsFacade,
        FloatResolver.getResolver(),
        dependencies
    )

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
