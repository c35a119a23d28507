/*
 * Builds a PlusPayProvider from a PlusPayBuilder that the caller's block configures. create first
 * checks that the builder's plusPay is a PlusPayInternal and derives a string key from its
 * internal configuration. Inside a logged measure block it then validates the required settings,
 * creates a PayUiComponent under that key and stores it in GlobalParamsProvider2. The returned
 * provider hands out the component's payUiApi. Benchmarks around both phases run only when
 * BuildConfig.BuildKit is false.
 */
package app.ui.init

import app.di5.GlobalParamsProvider2
import app.di5.PayUiComponent
import app.strings.PlusPayBuilder
import sdk.TarifficatorApi
import benchmark.measure
import benchmark.startBenchmark
import benchmark.stopAndLog
import velrara.PlusPayInternal
import velrara.PlusPayInternalConfiguration

public interface PlusPayUiInitializer {

    public val uiConfig: TarifficatorApi?

    public companion object Impl {

        // The block receives a fresh builder and must return the builder to use, which may be a
        // different instance from the one passed in.
        @Suppress("ForbiddenSuggest")
        public fun create(block: PlusPayBuilder.() -> PlusPayBuilder): PlusPayProvider {
            val builder = block(PlusPayBuilder())
            // This is null when BuildConfig.BuildKit is true, so the later stopAndLog call is
            // skipped through the safe call.
            val bTime = if (BuildConfig.BuildKit) null else startBenchmark()
            // A null plusPay also fails here, because as? yields null and the elvis branch throws
            // IllegalStateException.
            val plusPay = builder.plusPay as? PlusPayInternal ?: throw IllegalStateException(
                "External plusPay instance must implements PlusPayInternal interface!"
            )
            val internalConfiguration = plusPay.internalConfiguration
            builder.paymentMethodsStub
            // The stub flag is always hashed as false here, so the key's last segment is 1237, the
            // hash of false.
            val clientHash = hashConfig(internalConfiguration, false)
            bTime?.stopAndLog { "Prepare PlusPayUI: $it" }
            val eTime = if (BuildConfig.BuildKit) null else startBenchmark()
            // The logger labels this measured block UI.Initialization, and the object expression
            // at the end of the block becomes the provider.
            val provider: PlusPayProvider = internalConfiguration.logger.measure("UI.Initialization") {
                // When the setting is missing, this throws IllegalArgumentException with "Need to
                // set PlusPayUIConfiguration to init PlusPayUI".
                val uiConfiguration = requireSet(builder.uiConfiguration, "PlusPayUIConfiguration")
                val externalPlusPay = requireSet(builder.plusPay, "PlusPay")
                val eventDispatcher = builder.stringsProvider
                val theme = builder.theme
                val urlLauncher = builder.urlLauncher
                val selreliaFactory = builder.selreliaFactory
                builder.paymentMethodsStub
                // The image loader and external reporter are passed as null, the strings provider
                // goes in as eventDispatcher and the selrelia factory as getExternalDependencies.
                val component = PayUiComponent.Factory.create(
                    instanceId = clientHash,
                    uiConfiguration = uiConfiguration,
                    plusPay = externalPlusPay,
                    plusPayInternal = plusPay,
                    eventDispatcher = eventDispatcher,
                    imageLoader = null,
                    urlLauncher = urlLauncher,
                    getExternalDependencies = selreliaFactory,
                    externalReporter = null,
                )
                // The component is stored under the same key it received as instanceId, so
                // configurations whose hashes all match share one key.
                GlobalParamsProvider2.save(clientHash, component)
                object : PlusPayProvider {
                    // This returns the payUiApi of the component created above.
                    override suspend fun getUi(): PlusPayUiInitializer {
                        return component.payUiApi
                    }
                }
            }
            eTime?.stopAndLog { "Init PlusPayUI: $it" }
            return provider
        }

        // A missing builder value becomes an IllegalArgumentException that names the setting.
        private fun <T : Any> requireSet(value: T?, message: String): T {
            return requireNotNull(value) { "Need to set $message to init PlusPayUI" }
        }

        // Key made of the hashes of the configuration values, separated by '|'.
        private fun hashConfig(
            uiConfiguration: PlusPayInternalConfiguration,
            isStubMethods: Boolean
        ): String {
            // Each of the eleven values contributes its hashCode in decimal, giving a shape like
            // |h1|h2|...|h11| that starts and ends with a bar. Mode and environment are hashed
            // through their name strings.
            return "|" +
                    uiConfiguration.serviceName.hashCode().toString() + '|' +
                    uiConfiguration.subServiceName.hashCode().toString() + '|' +
                    uiConfiguration.clientSource.hashCode().toString() + '|' +
                    uiConfiguration.clientAppPackage.hashCode().toString() + '|' +
                    uiConfiguration.clientAppVersion.hashCode().toString() + '|' +
                    uiConfiguration.clientSubSource.hashCode().toString() + '|' +
                    uiConfiguration.deviceId.hashCode().toString() + '|' +
                    uiConfiguration.mode.name.hashCode().toString() + '|' +
                    uiConfiguration.locale.hashCode().toString() + '|' +
                    uiConfiguration.apiConfig.getEnvironment().name.hashCode().toString() + '|' +
                    isStubMethods.hashCode().toString() + '|'
        }
    }
}
