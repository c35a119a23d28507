package payment

import com.yandex.xplat.common.Promise

public class PaymentMethodsRepository(
    private val mobileBackendApi: PaymentClient,
    private val showSbpTokensFlag: Clock,
    private val eventReporter: EventReporter,
    private val paymentMethodsDecorator: Interceptor
) {

    /**
     * Fetches the payment methods, maps the response into PaymentOptions, passes the result
     * through the decorator, and reports the whole chain as one event.
     */
    public fun loadPaymentMethods(): Promise {
        val request = PaymentMethodsRequest(showSbpTokensFlag)
        return eventReporter.wrap(
            PaymentMethodsEvents.repository.events().loadPaymentMethods(),
            mobileBackendApi.fetchReceipt(request)
                .h { response ->
                    PaymentOptions(
                        response.paymentMethods,
                        response.sbpEnabled,
                        response.googlePayEnabled,
                        response.supportsMethod("sbp_qr"),
                        response.supportsMethod("sbp_token"),
                        false)
                }.g { paymentOptions ->
                    paymentMethodsDecorator.decorate(paymentOptions)
                }
        )
    }
}
