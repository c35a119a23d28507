/*
 * Builds the Google Pay side. createPayBinding makes a BindingRepository for the mapped payer and
 * merchant, and createGooglePayAvailabilityChecker makes a checker from the context and config.
 * createGooglePayBilling combines the wrapper, binding and checker into a GooglePayPaymentHandler,
 * exposed as a PaymentApi.PaymentFlow. The first two results must exist before the third call.
 */
package app.di

import android.content.Context
import app.payment2.PaymentConfig
import app.payment2.PaymentMappers
import app.payment8.Merchant
import app.payment8.PayerInfo
import googlepay.GooglePayController
import googlepay.GooglePayPaymentHandler
import googlepay.GooglePayWrapper
import payment.BindingRepository
import payment.BindingService
import payment.EventReporter
import payment.PaymentBindingClient
import paymentapi.PaymentApi

class GooglePayFactory {

    fun createGooglePayBilling(
        googlePayWrapper: GooglePayWrapper,
        payBinding: BindingService,
        availabilityChecker: GooglePayController.AvailabilityChecker,
    ): PaymentApi.PaymentFlow {
        return GooglePayPaymentHandler(
            googlePayWrapper,
            payBinding,
            availabilityChecker,
        )
    }

    fun createGooglePayAvailabilityChecker(
        context: Context,
        libraryBuildConfig: PaymentConfig
    ): GooglePayController.AvailabilityChecker {
        return GooglePayController.AvailabilityChecker(
            context,
            libraryBuildConfig,
        )
    }

    fun createPayBinding(
        payer: app.payment8.PayerInfo,
        merchant: Merchant,
        diehardBackendApi: PaymentBindingClient,
        bindingWatchdogTimeout: Int,
        eventReporter: EventReporter
    ): BindingService {
        // Payer and merchant go through the same PaymentMappers conversions that the card-binding
        // factory uses, so both paths build their payer and merchant values the same way.
        return BindingRepository(
            PaymentMappers.toPayer(payer),
            PaymentMappers.toMerchant(merchant),
            diehardBackendApi,
            bindingWatchdogTimeout,
            eventReporter
        )
    }
}
