/*
 * Builds the billing side of the payment flow. createBillingService assembles a BindingRepository2
 * from mapped payer and token data plus the backend clients, and createBillingComponent wraps such
 * a repository in a PaymentMethodsInteractor. Callers need the repository from the first method
 * before they call the second. Each createBillingComponent call also replaces the event converter
 * on the shared JsonMapper instance.
 */
package app.di

import app.payment2.EventReportingSource
import app.payment2.PaymentConfig
import app.payment2.PaymentMappers
import app.payment8.AppInfo
import app.payment8.OrderInfo
import app.payment8.PayerInfo
import app.payment8.PaymentMethod
import app.payment8.PaymentToken
import com.yandex.xplat.common.f0_2
import googlepay.GooglePayWrapper
import payment.BindingRepository2
import payment.BindingService
import payment.CardTokenizerImpl
import payment.Clock
import payment.EventReporter
import payment.EventSink
import payment.Interceptor
import payment.JsonMapper
import payment.PaymentBindingClient
import payment.PaymentClient
import payment.PaymentMethodsInteractor
import payment.TimestampedLong

class BillingServiceFactory {

    fun createBillingComponent(
        billingService: BindingRepository2,
        googlePayWrapper: GooglePayWrapper,
        decorator: Interceptor,
        appInfo: AppInfo,
        billingInfo: PaymentMethod?,
        flag: Boolean,
        eventReporter: EventReporter
    ): PaymentMethodsInteractor {
        // Only whether billingInfo is null matters here. When it is null, the Google Pay wrapper
        // is withheld from the interactor, so the wrapper passed in goes unused.
        val billing = billingInfo != null
        // This has a process-wide effect: the JsonMapper singleton keeps the converter from the
        // latest call, which wraps that call's eventReporter.
        JsonMapper.instance().setConverter(EventReportingSource(eventReporter))

        return PaymentMethodsInteractor(
            billingService,
            if (billing) googlePayWrapper else null,
            null,
            eventReporter,
            decorator,
            PaymentMappers.toCardInfo(appInfo),
            flag,
        )
    }

    fun createBillingService(
        payer: PayerInfo,
        showSbpTokensFlag: Clock,
        paymentToken: PaymentToken,
        orderInfo: OrderInfo?,
        diehardBackendApi: PaymentBindingClient,
        mobileBackendApi: PaymentClient,
        payBinding: BindingService,
        pollingConfig: TimestampedLong,
        eventReporter: EventReporter,
        environment: EventSink,
        tokenizationService: CardTokenizerImpl,
        libraryBuildConfig: PaymentConfig
    ): BindingRepository2 {
        // A null orderInfo gives toTokenInfo a null order tag. The final lambda forwards each
        // event to libraryBuildConfig.handleEvent.
        return BindingRepository2(
            PaymentMappers.toPayer(payer),
            showSbpTokensFlag,
            f0_2.m(PaymentMappers.toTokenInfo(paymentToken, orderInfo?.orderTag)),
            diehardBackendApi,
            mobileBackendApi,
            payBinding,
            eventReporter,
            environment,
            tokenizationService,
            pollingConfig,
            { event -> libraryBuildConfig.handleEvent(event) }
        )
    }

}
