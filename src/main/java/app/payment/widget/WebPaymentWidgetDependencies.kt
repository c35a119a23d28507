/*
 * Describes what the web payment widget needs: a logger, an SSL error resolver factory,
 * dispatchers, a request executor, a contract factory, and a way to build view model factories for
 * a URL. The companion Factory builds an instance through WebPaymentWidgetDependenciesImpl,
 * passing every argument by name; the auth store goes only to the implementation and is not
 * exposed through this interface.
 */
package app.payment.widget

import cardanalytics.OpenYbCardAnalytics
import androidx.lifecycle.ViewModelProvider
import api.requests.RequestExecutor
import auth2.AuthStateStore
import com.yandex.plus.core.network.ssl.SslErrorResolverFactory
import com.yandex.plus.log.api.Logger
import com.yandex.plus.pay.ui.webview.paymentwidget.ui.WebPaymentWidgetContractFactory
import dispatchers.DispatchersProvider

interface WebPaymentWidgetDependencies {
    val logger: Logger
    val sslErrorResolverFactory: SslErrorResolverFactory
    val dispatchersProvider: DispatchersProvider
    val webPaymentComponent: RequestExecutor
    val webPaymentWidgetContractFactory: WebPaymentWidgetContractFactory
    /**
     * Returns a factory rather than a view model, so the url, refresh period and aggregation
     * interval are captured now and used when the ViewModelProvider later creates the view model.
     */
    fun createUrlViewModelFactory(url: String, refreshPeriod: Long, aggregationInterval: Long): ViewModelProvider.Factory

    companion object Factory {
        fun create(
            authSession: AuthStateStore,
            webPaymentWidgetContractFactory: WebPaymentWidgetContractFactory,
            logger: Logger,
            openYbCardAnalytics: OpenYbCardAnalytics,
            dispatchersProvider: DispatchersProvider,
            sslErrorResolverFactory: SslErrorResolverFactory
        ): WebPaymentWidgetDependencies = WebPaymentWidgetDependenciesImpl(
            authSession = authSession,
            widgetContractFactory = webPaymentWidgetContractFactory,
            logger = logger,
            dispatchersProvider = dispatchersProvider,
            openYbCardAnalytics = openYbCardAnalytics,
            sslErrorResolverFactory = sslErrorResolverFactory,
        )
    }
}
