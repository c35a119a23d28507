/*
 * On construction, converts the payer with toPayer and builds a PaymentProcessor from it, the
 * backend client and the reporter.
 */
package payment.flow

import app.payment8.PayerInfo
import core.toPayer
import payment.EventReporter
import payment.PaymentClient
import payment.PaymentProcessor

class PaymentController(
  private val payer: PayerInfo,
  mobileBackendApi: PaymentClient,
  eventReporter: EventReporter
) {
  private val flowController =
    PaymentProcessor(payer.toPayer(), mobileBackendApi, eventReporter)

}
