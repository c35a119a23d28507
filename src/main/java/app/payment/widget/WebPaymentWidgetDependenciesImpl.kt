/*
 * Supplies the web payment widget dependencies, exposing most constructor values unchanged. The
 * request executor is a PaymentWidgetViewModel built from the auth store and logger on the first
 * read of webPaymentComponent and then shared for the life of this object. URL view models are
 * built instead by the factories that createUrlViewModelFactory returns, each taking the card
 * analytics object as its reporter. The companion helpers take this instance as a parameter to
 * reach its private fields.
 */
package app.payment.widget

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import cardanalytics.OpenYbCardAnalytics
import paymentwidget.WebPaymentWidgetViewModel
import androidx.lifecycle.ViewModelProvider
import api.requests.RequestExecutor
import app.webview.callbacks.PaymentWidgetViewModel
import auth2.AuthStateStore
import com.yandex.plus.core.network.ssl.SslErrorResolverFactory
import com.yandex.plus.log.api.Logger
import com.yandex.plus.pay.ui.webview.paymentwidget.ui.WebPaymentWidgetContractFactory
import dispatchers.DispatchersProvider

internal class WebPaymentWidgetDependenciesImpl(
    authSession: AuthStateStore,
    private val widgetContractFactory: WebPaymentWidgetContractFactory,
    override val logger: Logger,
    private val openYbCardAnalytics: OpenYbCardAnalytics,
    override val dispatchersProvider: DispatchersProvider,
    override val sslErrorResolverFactory: SslErrorResolverFactory
) : WebPaymentWidgetDependencies {

    override val webPaymentWidgetContractFactory: WebPaymentWidgetContractFactory
        get() = widgetContractFactory

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads of webPaymentComponent
     * still construct a single view model.
     */
    private val viewModel by lazy { createPaymentWidgetViewModel(authSession, this) }

    override fun createUrlViewModelFactory(
        url: String,
        refreshPeriod: Long,
        aggregationInterval: Long
    ): ViewModelProvider.Factory {
        return ViewModelProvider.Factory.from(
            ViewModelInitializer(WebPaymentWidgetViewModel::class.java) {
                // Inside the initializer lambda this is the CreationExtras receiver, so the
                // dependencies object has to be referenced with the qualified this.
                createUrlViewModel(
                    url = url,
                    refreshPeriod = refreshPeriod,
                    aggregationInterval = aggregationInterval,
                    dependencies = this@WebPaymentWidgetDependenciesImpl,
                    initializer = this
                )
            }
        )
    }

    /**
     * Every read returns the same lazily built instance; the auth store is used only when that
     * instance is first created.
     */
    override val webPaymentComponent: RequestExecutor
        get() = viewModel

    companion object {
        private fun createUrlViewModel(
            url: String,
            refreshPeriod: Long,
            aggregationInterval: Long,
            dependencies: WebPaymentWidgetDependenciesImpl,
            initializer: CreationExtras
        ): WebPaymentWidgetViewModel {
            // Only the reporter comes from the dependencies object; the url, refresh period and
            // aggregation interval pass through unchanged.
            return WebPaymentWidgetViewModel(
                url = url,
                refreshPeriod = refreshPeriod,
                aggregationInterval = aggregationInterval,
                reporter = dependencies.openYbCardAnalytics
            )
        }

        private fun createPaymentWidgetViewModel(
            authSession: AuthStateStore, self: WebPaymentWidgetDependenciesImpl
        ): PaymentWidgetViewModel {
            return PaymentWidgetViewModel(
                authSession = authSession,
                logger = self.logger,
            )
        }
    }
}
