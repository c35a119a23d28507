/*
 * Adapts a PlusExternalModule to the DependencyComponent interface by forwarding every property to
 * the module through a custom getter. Nothing is cached. Each access reads the module again, so
 * the adapter holds only the module reference and returns whatever the module gives at call time.
 * PlusModuleFactoryHolder.create reads these values to build the payment scenario modules.
 */
package app.plus.di

import themestate.ThemeFlow
import velrara.PlusPayInternal
import resources.FloatResolver
import network.NetworkConfig
import account.AccountType
import selrelia.DependencyComponent
import android.content.Context
import app.info.Environment
import app.locale.LocaleProvider
import app.strings.EventDispatcher
import api.services.SessionApi
import auth2.AuthStateStore
import flags.FeatureFlags
import com.yandex.plus.core.analytics.IdsProvider
import com.yandex.plus.core.benchmark.Benchmarker
import com.yandex.plus.core.data.pay.PlusPaymentMethodsFacade
import com.yandex.plus.core.imageloader.PlusImageLoader
import com.yandex.plus.core.network.ssl.SslErrorResolverFactory
import com.yandex.plus.core.strings.PlusSdkBrandType
import com.yandex.plus.pay.ui.core.api.config.PlusPayUrlLauncher
import com.yandex.plus.pay.ui.core.api.theme.PlusPayDrawableFactory
import config.PlusComponents
import threading.DispatchersProvider
import location.LocationProvider
import log.TaggedLogger
import reporting.Reporter
import unnamed.PaymentEventReporter
import unnamed.WebViewErrorTracker
import user.state.PlusPaymentRouter

/**
 * Each override uses the name and type that DependencyComponent declares and reads the property of
 * the same name on PlusExternalModule. Renaming or retyping a member therefore has to be matched
 * on both sides.
 */
class ExternalComponentAdapter(
    private val externalModule: PlusExternalModule,
) : DependencyComponent {

    /**
     * Goes through sessionProvider on every read instead of storing the session state, so callers
     * see the provider's state as of that access.
     */
    override val sessionState: AccountType get() = externalModule.sessionProvider.sessionState

    override val benchmarker: Benchmarker get() = externalModule.benchmarker

    override val plusAnalytics: FloatResolver get() = externalModule.plusAnalytics

    override val paymentMethodsFacade: PlusPaymentMethodsFacade get() = externalModule.paymentMethodsFacade

    /**
     * create passes this value to PlusPayComponent as authSession, and ScreenModule later exposes
     * it again as httpClient.
     */
    override val httpClient: AuthStateStore get() = externalModule.httpClient

    override val brandType: PlusSdkBrandType get() = externalModule.brandType

    override val webViewFactory: LocationProvider get() = externalModule.webViewFactory

    override val dispatchers: LocaleProvider get() = externalModule.dispatchers

    override val apiKey: String get() = externalModule.apiKey

    override val stringsProvider: WebViewErrorTracker get() = externalModule.stringsProvider

    override val networkConfig: NetworkConfig get() = externalModule.networkConfig

    override val authorizer: TaggedLogger get() = externalModule.authorizer

    override val idsProvider: IdsProvider get() = externalModule.idsProvider

    override val sslErrorResolverFactory: SslErrorResolverFactory get() = externalModule.sslErrorResolverFactory

    override val imageLoader: PlusImageLoader get() = externalModule.imageLoader

    /**
     * create hands this to PlusPayComponent as dispatchersProvider, and ScreenModule republishes
     * it under the name paymentStyle.
     */
    override val paymentStyle: DispatchersProvider get() = externalModule.paymentStyle

    override val drawableFactory: PlusPayDrawableFactory get() = externalModule.drawableFactory

    override val paymentSdk: PaymentEventReporter get() = externalModule.paymentSdk

    override val appVersion: String get() = externalModule.appVersion

    override val context: Context get() = externalModule.context

    override val environment: Environment get() = externalModule.environment

    /**
     * create gives this one reporter to AnalyticsModule as unhandledErrorReporter and to
     * PlusPayComponent as errorReporter, so both report through the same object.
     */
    override val reporter: Reporter get() = externalModule.reporter

    /**
     * create passes this to PlusPayComponent as themeState. ScreenModule exposes it as
     * localization and reads its current value for layersStack.
     */
    override val localization: ThemeFlow get() = externalModule.localization

    override val urlLauncher: PlusPayUrlLauncher get() = externalModule.urlLauncher

    override val preferences: EventDispatcher get() = externalModule.preferences

    override val sdkVersion: String get() = externalModule.sdkVersion

    override val paymentRouter: PlusPaymentRouter get() = externalModule.paymentRouter

    override val offerProvider: SessionApi get() = externalModule.offerProvider

    override val featureFlags: FeatureFlags get() = externalModule.featureFlags

    override val userProvider: PlusPayInternal get() = externalModule.userProvider

    /**
     * create passes this to PlusPayComponent as componentsStorage.
     */
    override val purchaseHandler: PlusComponents get() = externalModule.purchaseHandler
}
