/*
 * Holds the theme flow and image loader that the pay UI needs. The only way to get one is create,
 * which runs a setup block on a new Builder and then calls build. Build checks that both values
 * were set before it calls the private constructor.
 */
package app.config3

import app.theme.ThemeFlow
import com.yandex.plus.core.data.pay.PlusPaymentMethodsFacade
import com.yandex.plus.core.imageloader.PlusImageLoader

class PlusPayUIConfiguration private constructor(
    val themeStateFlow: ThemeFlow,
    val imageLoader: PlusImageLoader
) {

    /**
     * Each setter returns this same builder through apply, so calls can be chained inside the
     * create block. Fields start as null and keep whichever value was set last.
     */
    class Builder internal constructor() {
        private var themeStateFlow: ThemeFlow? = null
        private var paymentMethodsFacade: PlusPaymentMethodsFacade? = null
        private var imageLoader: PlusImageLoader? = null

        /**
         * If a required setter was never called, requireValue throws IllegalArgumentException
         * whose message names that field. For example, a missing image loader gives "Need to set
         * imageLoader in PlusPayUIConfiguration".
         */
        fun build(): PlusPayUIConfiguration =
            PlusPayUIConfiguration(
                themeStateFlow = themeStateFlow.requireValue("themeStateFlow"),
                imageLoader = imageLoader.requireValue("imageLoader")
            )

        fun setImageLoader(imageLoader: PlusImageLoader) = apply {
            this.imageLoader = imageLoader
        }

        fun setPaymentMethodsFacade(paymentMethodsFacade: PlusPaymentMethodsFacade) = apply {
            this.paymentMethodsFacade = paymentMethodsFacade
        }

        fun setThemeStateFlow(themeStateFlow: ThemeFlow) = apply {
            this.themeStateFlow = themeStateFlow
        }

        /**
         * An extension on a nullable value that returns it as non-null, so the constructor gets
         * non-null arguments and needs no further checks.
         */
        private fun <T : Any> T?.requireValue(fieldName: String): T = requireNotNull(this) {
            "Need to set $fieldName in PlusPayUIConfiguration"
        }
    }

    companion object {

        /**
         * The Builder constructor is internal, so code outside this module gets a configuration
         * only through here. The block sets up a new builder, which is then built.
         */
        fun create(
            block: Builder.() -> Unit
        ): PlusPayUIConfiguration {
            val builder = Builder()
            // The block runs with the builder as receiver before build, so a missing setter fails
            // here at creation time rather than when the configuration is later used.
            return builder.apply(block).build()
        }
    }
}
