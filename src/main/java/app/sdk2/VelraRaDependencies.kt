/*
 * Holds the values the SDK needs. Each one is set once through the constructor and exposed as a
 * read-only override of an SdkDependencies property, with no logic of its own. Adding a member to
 * SdkDependencies therefore needs a matching parameter here. Any state lives in the passed
 * objects, not in this class.
 */
package app.sdk2

import app.theme.ThemeFlow
import sdk.SdkDependencies
import android.content.Context
import api.services.SessionApi
import app.info.Environment
import app.locale.LocaleProvider
import app.strings.EventDispatcher
import auth2.AuthStateStore
import com.yandex.plus.core.analytics.IdsProvider
import com.yandex.plus.core.benchmark.Benchmarker
import com.yandex.plus.core.imageloader.PlusImageLoader
import com.yandex.plus.core.network.ssl.SslErrorResolverFactory
import com.yandex.plus.core.strings.PlusSdkBrandType
import com.yandex.plus.pay.ui.core.api.config.PlusPayUrlLauncher
import com.yandex.plus.pay.ui.core.api.theme.PlusPayDrawableFactory
import config.PlusComponents
import dispatchers.DispatchersProvider
import location.LocationProvider
import log.TaggedLogger
import velrara.PlusPayInternal
import analytics.api.Reporter
import unnamed.PaymentEventReporter
import unnamed.WebViewErrorTracker
import user.state.PlusPaymentRouter
import session.Logger2

/**
 * No parameter has a default, so callers must supply all of them. Five are plain Strings:
 * serviceName, subServiceName, clientAppPackage, clientAppVersion and sdkVersion. Swapping two of
 * them positionally still compiles, so named arguments keep them in place.
 */
class VelraRaDependencies(
    override val serviceName: String,
    override val subServiceName: String,
    override val brandType: PlusSdkBrandType,
    override val clientAppPackage: String,
    override val clientAppVersion: String,
    override val sdkVersion: String,
    override val context: Context,
    override val environment: Environment,
    override val themeState: ThemeFlow,
    override val authSession: AuthStateStore,
    override val localeProvider: LocaleProvider,
    override val logger: TaggedLogger,
    override val reporter: Reporter,
    override val experimentsRepository: SessionApi,
    override val sessionControllerProvider: Logger2,
    override val dispatchersProvider: DispatchersProvider,
    override val imageLoader: PlusImageLoader,
    override val stringsProvider: EventDispatcher,
    override val locationProvider: LocationProvider,
    override val metricaIdsProvider: IdsProvider,
    override val userStateProvider: PlusPaymentRouter,
    override val drawableFactory: PlusPayDrawableFactory,
    override val benchmarker: Benchmarker,
    override val sslErrorResolverFactory: SslErrorResolverFactory,
    override val urlLauncher: PlusPayUrlLauncher,
    override val evgenAnalytics: PaymentEventReporter,
    override val evgenDiagnostic: WebViewErrorTracker,
    override val plusPay: PlusComponents,
    override val plusPayInternal: PlusPayInternal,
) : SdkDependencies
