/*
 * Builds PaymentMethodsFacadeImpl instances from settings gathered by a Builder. The companion
 * create applies a configuration block to a fresh Builder, and build rejects a null theme provider
 * or theme flow. The factory lazily creates one mapper, one ClientFactory and one
 * ActivityResultFlow, and every facade it creates shares them. Each facade asks the dispatchers
 * provider for its IO dispatcher at creation time.
 */
package payment.sdk

import app.theme.ThemeFlow
import app.config.ClientFactory
import app.info.Environment
import app.info.EnvironmentProvider
import app.ui.util.ActivityResultFlow
import tokens.ServiceTokens
import com.yandex.plus.core.data.pay.PlusPaymentMethodsFacade
import mapping.PaymentMethodsMapper
import dispatchers.DispatchersProvider
import dispatchers.DispatchersProviderFactory
import payment.methods.PaymentMethodsFacadeImpl

public class PaymentSdkFacadesFactory(
    debug: Boolean,
    endpoint: String?,
    themeProvider: ThemeProvider,
    environmentProvider: EnvironmentProvider,
    private val themeFlow: ThemeFlow,
    private val dispatchersProvider: DispatchersProvider,
) {

    private val sdkComponent: PaymentMethodsMapper by lazy { PaymentMethodsMapper() }
    /**
     * Created on first facade creation, so the environment provider is queried then, not when the
     * factory is constructed.
     */
    private val facade: ClientFactory by lazy {
        ClientFactory(
            debug,
            // Without an explicit endpoint the value for the current environment is used
            endpoint ?: ServiceTokens.DEFAULT.tokenFor(environmentProvider.getEnvironment()),
            themeProvider,
            environmentProvider,
            themeFlow

        )
    }
    private val config: ActivityResultFlow by lazy { ActivityResultFlow.instance() }

    public fun createPaymentMethodsFacade(): PlusPaymentMethodsFacade {
        return PaymentMethodsFacadeImpl(
            paymentKitFactory = facade,
            startForResultHelper = config,
            paymentMethodsMapper = sdkComponent,
            ioDispatcher = dispatchersProvider.ioDispatcher(),
        )
    }

    public companion object {
        /**
         * Example: create { setThemeFlow(flow) } keeps the default theme provider, production
         * environment and non-debug mode, so build succeeds. Without setThemeFlow, build throws
         * IllegalArgumentException.
         */
        public inline fun create(block: Builder.() -> Unit): PaymentSdkFacadesFactory {
            val builder = Builder()
            builder.block()
            return builder.build()
        }
    }
    public class Builder {
        private var debug: Boolean = false
        /**
         * No setter assigns endpoint, so factories made by this builder always pass null and fall
         * back to the current environment's token.
         */
        private var endpoint: String? = null
        private var themeFlow: ThemeFlow? = null
        /**
         * Non-null by default, so themeFlow is the only value that must be set for build to
         * succeed.
         */
        private var themeProvider: ThemeProvider? = DefaultThemeProvider()
        /**
         * This lambda returns PRODUCTION on every call unless setEnvironmentProvider replaces it.
         */
        private var environmentProvider: EnvironmentProvider = EnvironmentProvider { defaultEnvironment() }
        private var dispatchersProvider: DispatchersProvider = DispatchersProviderFactory.create()
        public fun setDebug(debug: Boolean): Builder = apply { this.debug = debug }
        public fun setThemeFlow(themeFlow: ThemeFlow): Builder = apply { this.themeFlow = themeFlow }
        public fun setThemeProvider(themeProvider: ThemeProvider): Builder = apply { this.themeProvider = themeProvider }
        public fun setEnvironmentProvider(environmentProvider: EnvironmentProvider): Builder = apply {
            this.environmentProvider = environmentProvider
        }
        public fun build(): PaymentSdkFacadesFactory {
            return PaymentSdkFacadesFactory(
                debug,
                endpoint,
                themeProvider.checkRequiredParameter("themeProvider"),
                environmentProvider,
                themeFlow.checkRequiredParameter("themeFlow"),
                dispatchersProvider
            )
        }
        /**
         * requireNotNull throws IllegalArgumentException whose message names the parameter.
         * Otherwise the receiver is returned as the non-null type.
         */
        private fun <T> T?.checkRequiredParameter(name: String): T {
            requireNotNull(this) { "$name is required parameter to create PaymentSdkFacadesFactory" }
            return this
        }
        private fun defaultEnvironment(): Environment {
            return Environment.PRODUCTION
        }
    }
}
