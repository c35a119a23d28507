/*
 * Binds a Google Pay token for the payer. It sends the payer uid, merchant service token, order
 * tag, token and timeout to the backend client and maps the reply to a PaymentMethodBinding. That
 * result is handed to eventReporter.report under the bindGooglePay event, and report's return
 * value is returned.
 */
package payment

internal class BindingRepository(
        private val payer: Payer,
        private val merchant: ServiceInfo,
        private val diehardBackendAPI: PaymentBindingClient,
        private val timeoutSeconds: Int,
        private val eventReporter: EventReporter
) : BindingService {
    override fun bindGooglePayToken(googlePayToken: String, orderTag: String) = eventReporter.report(
            AnalyticsEvents.events().bindGooglePay(),
            diehardBackendAPI.bindGooglePayToken(BindGooglePayTokenRequest(
                    payer.uid, merchant.serviceToken, orderTag, googlePayToken, timeoutSeconds
            )).map { response -> PaymentMethodBinding(response.paymentMethodId, response.trustPaymentId) }
    )

}
