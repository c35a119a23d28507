/*
 * Loads the available payment methods from the backend, turns the response into PaymentOptions,
 * lets the decorator adjust them, and reports the whole chain under the load payment methods
 * analytics event.
 */
package payment

import com.yandex.xplat.common.Promise

public class PaymentMethodsRepository(
    private val mobileBackendApi: PaymentClient,
    private val showSbpTokensFlag: Clock,
    private val eventReporter: EventReporter,
    private val paymentMethodsDecorator: Interceptor
) {

    public fun loadPaymentMethods(): Promise<PaymentOptions> {
        val request = PaymentMethodsRequest(showSbpTokensFlag)
        return eventReporter.report(
            AnalyticsEvents.events().loadPaymentMethods(),
            mobileBackendApi.fetchAvailableMethods(request)
                .map { response ->
                    PaymentOptions(
                        response.paymentMethods,
                        response.sbpEnabled,
                        response.googlePayEnabled,
                        response.supportsMethod("sbp_qr"),
                        response.supportsMethod("sbp_token"),
                        false)
                }.flatMap { paymentOptions ->
                    paymentMethodsDecorator.intercept(paymentOptions)
                }
        )
    }
}
