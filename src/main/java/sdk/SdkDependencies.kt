/*
 * Declares, as read-only properties, everything the purchase scenario is built from. An
 * implementation supplies all of them, and nothing here creates or caches them. The properties
 * cover the host app's identity (service names, brand, package and versions), Android and
 * environment handles, user and theme state, logging and analytics, UI services, and the pay
 * core's entry points. InstanceIdProvider builds its id from this object's identity hash, so two
 * implementations holding equal values still get different ids.
 */
package sdk

import analytics.api.Reporter
import android.content.Context
import api.services.SessionApi
import app.info.Environment
import app.locale.LocaleProvider
import app.strings.EventDispatcher
import app.theme.ThemeFlow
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
import session.Logger2
import unnamed.PaymentEventReporter
import unnamed.WebViewErrorTracker
import user.state.PlusPaymentRouter
import velrara.PlusPayInternal

/**
 * What the pay UI hands the purchase scenario (selrelia) it builds: the host's settings, the pay
 * core and the UI services (app/sdk2/VelraRaDependencies holds them).
 */
interface SdkDependencies {
    /**
     * The first part of the id InstanceIdProvider builds. For example, service name music with an
     * identity hash of 12345 gives music-12345.
     */
    val serviceName: String
    val subServiceName: String
    /**
     * StringsResolver switches on this brand type: YANDEX keeps a string id, and YANGO looks for a
     * resource with the same name plus _yango.
     */
    val brandType: PlusSdkBrandType
    val clientAppPackage: String
    val clientAppVersion: String
    val sdkVersion: String
    val context: Context
    val environment: Environment
    val themeState: ThemeFlow
    val authSession: AuthStateStore
    val localeProvider: LocaleProvider
    val logger: TaggedLogger
    val reporter: Reporter
    val experimentsRepository: SessionApi
    val sessionControllerProvider: Logger2
    val dispatchersProvider: DispatchersProvider
    val imageLoader: PlusImageLoader
    val stringsProvider: EventDispatcher
    val locationProvider: LocationProvider
    val metricaIdsProvider: IdsProvider
    val userStateProvider: PlusPaymentRouter
    val drawableFactory: PlusPayDrawableFactory
    val benchmarker: Benchmarker
    val sslErrorResolverFactory: SslErrorResolverFactory
    val urlLauncher: PlusPayUrlLauncher
    val evgenAnalytics: PaymentEventReporter
    val evgenDiagnostic: WebViewErrorTracker
    /**
     * Two separate pay core entries, plusPay and plusPayInternal, are both handed over; nothing
     * here relates one to the other.
     */
    val plusPay: PlusComponents
    val plusPayInternal: PlusPayInternal
}
