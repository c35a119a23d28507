/*
 * Collects SDK configuration in a fluent builder that subclasses complete. Each setter stores one
 * value and returns the builder through apply, so calls chain in any order, and calling the same
 * setter again overwrites the earlier value. Every field starts null except brandType. Subclasses
 * read the fields through protected getters, but only this class can write them.
 */
package app.sdk

import app.theme.ThemeFlow
import metrica.MetricaProvider
import extras.ExtrasHandler
import logging.ExternalLogger
import analytics.api.ComponentHistogramsProvider
import analytics.DiagnosticReporter
import analytics.EventReporter
import analytics.api.SessionProvider
import payments.PaymentsConfig
import payments.PaymentsAdapter
import payments.PaymentsHandler
import billing.InAppPaymentAdapter
import app.info.EnvironmentProvider
import app.locale.LocaleProvider
import app.mapping.SdkName
import auth.AuthApi
import android.content.Context
import com.yandex.plus.core.strings.PlusSdkBrandType
import com.yandex.plus.pay.api.model.PlusPayOverriddenParams
import okhttp3.OkHttpClient

/**
 * The protected constructor means only subclasses can create a builder, and the private setters
 * keep configuration writable only through this class's methods.
 */
abstract class SdkBuilder protected constructor() {

    /**
     * Each field holds null until its setter runs, so subclass code that reads them must handle
     * absence.
     */
    protected var appVersion: String? = null
        private set
    protected var localeProvider: LocaleProvider? = null
        private set
    protected var clientId: String? = null
        private set
    protected var clientName: String? = null
        private set
    protected var clientSource: String? = null
        private set
    protected var clientSubSource: String? = null
        private set
    protected var sdkVersion: String? = null
        private set
    protected var serviceName: String? = null
        private set
    protected var subService: SdkName? = null
        private set
    protected var environmentProvider: EnvironmentProvider? = null
        private set
    /**
     * Stores an OkHttpClient.Builder rather than a built client, so it can still be adjusted
     * before a client is built from it.
     */
    protected var httpClientBuilder: OkHttpClient.Builder? = null
        private set
    protected var paymentsConfig: PaymentsConfig? = null
        private set
    protected var metricaProvider: MetricaProvider? = null
        private set
    protected var authAdapter: AuthApi? = null
        private set
    protected var scope: ThemeFlow? = null
        private set
    protected var eventReporter: EventReporter? = null
        private set
    protected var diagnosticReporter: DiagnosticReporter? = null
        private set
    protected var componentHistogramsProvider: ComponentHistogramsProvider? = null
        private set
    protected var sessionProvider: SessionProvider? = null
        private set
    protected var externalLogger: ExternalLogger? = null
        private set
    /**
     * The list is star-projected, so readers can only take its elements as Any?.
     */
    protected var serviceList: List<*>? = null
        private set
    protected var inAppPaymentAdapter: InAppPaymentAdapter? = null
        private set
    protected var overriddenParams: PlusPayOverriddenParams? = null
        private set
    protected var context: Context? = null
        private set
    /**
     * Starts with a non-null default brand, unlike every other field.
     */
    protected var brandType: PlusSdkBrandType? = PlusSdkBrandType.YANDEX
        private set

    /**
     * Returns the same builder after storing the context, so calls like
     * setContext(ctx).setServiceName(name) chain.
     */
    fun setContext(context: Context) = apply {
        this.context = context
    }

    fun setServiceName(serviceName: String) = apply {
        this.serviceName = serviceName
    }

    fun setSubService(subService: SdkName) = apply {
        this.subService = subService
    }

    fun setEnvironmentProvider(environmentProvider: EnvironmentProvider) = apply {
        this.environmentProvider = environmentProvider
    }

    fun setClientSource(clientSource: String) = apply {
        this.clientSource = clientSource
    }

    fun setClientSubSource(clientSubSource: String) = apply {
        this.clientSubSource = clientSubSource
    }

    fun setLocaleProvider(localeProvider: LocaleProvider) = apply {
        this.localeProvider = localeProvider
    }

    fun setAuthAdapter(authAdapter: AuthApi) = apply {
        this.authAdapter = authAdapter
    }

    fun setInAppPaymentAdapter(inAppPaymentAdapter: InAppPaymentAdapter) = apply {
        this.inAppPaymentAdapter = inAppPaymentAdapter
    }

    /**
     * Stores the value in externalLogger, whose name differs from the setter's.
     */
    fun setLogger(logger: ExternalLogger) = apply {
        this.externalLogger = logger
    }

    fun setMetricaProvider(metricaProvider: MetricaProvider) = apply {
        this.metricaProvider = metricaProvider
    }

    /**
     * All three return null every time and read no state. Subclasses can call them where a handler
     * or adapter value is optional.
     */
    protected fun getStubExtrasHandler(): ExtrasHandler? = null

    protected fun getStubPaymentsHandler(): PaymentsHandler? = null

    protected fun getStubPaymentsAdapter(): PaymentsAdapter? = null
}
