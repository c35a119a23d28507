/*
 * Builds the payment-method list pipeline, the backend clients and the status-polling pieces.
 * createPaymentMethodsDecorator chains four decorators into one Interceptor. createSbpTokensLoader
 * hands that interceptor to a PaymentMethodsRepository together with the mobile backend client
 * from createPaymentSdk. The three client methods only delegate to PaymentSdkFactory.
 * createPollingConfig turns the config's polling settings into the TimestampedLong that
 * createPaymentProcessor takes. createLibraryBuildConfig must run first, because several of the
 * other methods take its PaymentConfig.
 */
package app.di

import android.content.Context
import app.payment2.PaymentConfig
import app.payment2.PaymentMappers
import app.payment2.PaymentSdkFactory
import app.payment8.BrowserCard
import app.payment8.ConsoleLoggingMode
import app.payment8.Environment
import app.payment8.GoogleMethodResolver
import app.payment8.Merchant
import app.payment8.PayerInfo
import app.payment8.PaymentMethodsFilter
import com.yandex.xplat.common.NetworkInterceptor
import googlepay.GooglePayController
import payment.CardTokenizerImpl
import payment.Clock
import payment.EventReporter
import payment.Interceptor
import payment.InterceptorChain
import payment.MethodsAppender
import payment.NspkBackendApi
import payment.PaymentBindingClient
import payment.PaymentClient
import payment.PaymentMethodFilter
import payment.PaymentMethodsMapper
import payment.PaymentMethodsRepository
import payment.PaymentStatusPoller
import payment.TimestampedLong

class PaymentFactory {

    fun createPaymentMethodsDecorator(
        googlePayAvailabilityChecker: GooglePayController.AvailabilityChecker,
        showSBPTokens: Boolean,
        browserCards: List<app.payment8.BrowserCard>,
        paymentMethodsFilter: PaymentMethodsFilter
    ): Interceptor {
        // Decorators are added in this order: Google Pay resolution, filtering by the mapped
        // options, appending browser cards, then SBP-token mapping. Reordering the addDecorator
        // calls changes the chain that is built. Browser cards that toMaskedCard maps to null are
        // dropped, so three cards with one unmappable card give two appended cards.
        return InterceptorChain()
            .addDecorator(
                GoogleMethodResolver(
                    googlePayAvailabilityChecker,
                )
            )
            .addDecorator(
                PaymentMethodFilter(
                    PaymentMappers.toPaymentOptions(paymentMethodsFilter),
                )
            )
            .addDecorator(
                MethodsAppender(
                    browserCards.mapNotNull { card -> PaymentMappers.toMaskedCard(card) }.toList(),
                )
            )
            .addDecorator(
                PaymentMethodsMapper(
                    showSBPTokens,
                )
            )
    }

    fun createSbpTokensLoader(
        mobileBackendApi: PaymentClient,
        showSBPTokensFlag: Clock,
        paymentMethodsDecorator: Interceptor,
        eventReporter: EventReporter
    ): PaymentMethodsRepository {
        // The arguments are positional, and the decorator goes last, after eventReporter, which
        // differs from this method's own parameter order.
        return PaymentMethodsRepository(
            mobileBackendApi,
            showSBPTokensFlag,
            eventReporter,
            paymentMethodsDecorator,
        )
    }

    fun createLibraryBuildConfig(environment: Environment): PaymentConfig {
        return PaymentConfig(
            environment,
        )
    }

    fun createPaymentSdk(
        context: Context,
        payer: app.payment8.PayerInfo,
        merchant: Merchant,
        isMerchantAccount: Boolean,
        isTrusted: Boolean,
        deviceId: String?,
        oAuthToken: String?,
        libraryBuildConfig: PaymentConfig,
        consoleLoggingMode: app.payment8.ConsoleLoggingMode,
        eventReporter: EventReporter,
        networkInterceptor: NetworkInterceptor,
        appName: String?,
        userAgent: String,
    ): PaymentClient {
        // The arguments are positional and their order differs from this method's own: oAuthToken
        // goes after consoleLoggingMode, so keep the two lists aligned when editing.
        return PaymentSdkFactory.createMerchantSdk(
            context,
            payer,
            merchant,
            isMerchantAccount,
            isTrusted,
            deviceId,
            libraryBuildConfig,
            consoleLoggingMode,
            oAuthToken,
            eventReporter,
            networkInterceptor,
            appName,
            userAgent,
        )
    }

    fun createPaymentController(
        libraryBuildConfig: PaymentConfig,
        deviceId: String?,
        oAuthToken: String?,
        consoleLoggingMode: app.payment8.ConsoleLoggingMode,
        eventReporter: EventReporter,
        newInterceptor: NetworkInterceptor,
        context: Context,
        payer: app.payment8.PayerInfo,
        isTrusted: Boolean,
        userAgent: String
    ): PaymentBindingClient {
        // The same care applies here: oAuthToken follows consoleLoggingMode, and context, payer
        // and isTrusted come after the interceptor.
        return PaymentSdkFactory.createClient(
            libraryBuildConfig,
            deviceId,
            consoleLoggingMode,
            oAuthToken,
            eventReporter,
            newInterceptor,
            context,
            payer,
            isTrusted,
            userAgent,
        )
    }

    fun createPaymentMethodsBuilder(
        merchant: Merchant,
        libraryBuildConfig: PaymentConfig,
        consoleLoggingMode: app.payment8.ConsoleLoggingMode,
        newInterceptor: NetworkInterceptor,
        eventReporter: EventReporter,
        context: Context,
        userAgent: String,
    ): NspkBackendApi {
        // The delegate takes context before eventReporter, which is the reverse of this method's
        // parameter order.
        return PaymentSdkFactory.createMerchantClient(
            merchant,
            libraryBuildConfig,
            consoleLoggingMode,
            newInterceptor,
            context,
            eventReporter,
            userAgent,
        )
    }

    fun createPaymentProcessor(
        mobileBackendApi: PaymentClient,
        extendedEventReporter: EventReporter,
        tokenizeService: CardTokenizerImpl,
        checkPaymentPollingConfig: TimestampedLong,
    ): PaymentStatusPoller {
        return PaymentStatusPoller(
            mobileBackendApi,
            extendedEventReporter,
            tokenizeService,
            checkPaymentPollingConfig,
        )
    }

    /**
     * Метод создает конфигурацию опроса статуса платежа.
     */
    fun createPollingConfig(config: PaymentConfig): TimestampedLong {
        // A zero expiration is treated as unset, so 0L becomes null, while any other value, such
        // as 30000L, is passed on unchanged. The duration is never altered.
        val expiration = config.checkPaymentPollingExpiration.let {
            if (it == 0L) null else it
        }
        val duration = config.checkPaymentPollingDuration

        return TimestampedLong(expiration, duration)
    }
}
