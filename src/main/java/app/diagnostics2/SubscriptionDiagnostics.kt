package app.diagnostics2

import analytics4.TagLogger
import app.ixveto.orNoValue as orDefaultValue
import unnamed.ErrorReporter

/**
 * Maps TagLogger callbacks to ErrorReporter events, one event per method.
 */
internal class SubscriptionDiagnostics(
    private val evgenDiagnostic: ErrorReporter
) : TagLogger {
    /**
     * Nullable strings become orDefaultValue; submitStatus is passed as given.
     */
    override fun logEvent(step: String?, operation: String?, detail: String?, submitStatus: String) {
        evgenDiagnostic.reportSubmitReceiptUnexpectedStatus(
            requestId = step.orDefaultValue(),
            transactionIdentifier = operation.orDefaultValue(),
            productIdentifier = detail.orDefaultValue(),
            status = submitStatus,
        )
    }

    override fun logMessage(step: String?, operation: String?, detail: String?) {
        evgenDiagnostic.reportSubmitOrderSuccessWithoutOrderId(
            requestId = step.orDefaultValue(),
            paymentOptionIdentifier = operation.orDefaultValue(),
            paymentMethodIdentifier = detail.orDefaultValue(),
        )
    }

    /**
     * invoiceId and subscriptionStatus are non-null and passed unchanged; the other two may be
     * defaulted.
     */
    override fun logMetric(
        details: String?,
        invoiceId: String,
        subscriptionStatus: String,
        paymentOptionStatus: String?
    ) {
        evgenDiagnostic.reportApiInvalidStatus(
            requestId = details.orDefaultValue(),
            orderId = invoiceId,
            status = subscriptionStatus,
            trust3dsUrl = paymentOptionStatus.orDefaultValue(),
        )
    }

    override fun logWarning(step: String?, operation: String?, detail: String?) {
        evgenDiagnostic.reportSubmitReceiptFailed(
            requestId = step.orDefaultValue(),
            transactionIdentifier = operation.orDefaultValue(),
            orderId = detail.orDefaultValue(),
        )
    }

    /**
     * Sends only a path and the invoice id.
     */
    override fun logFlag(details: String?, invoiceId: String) {
        evgenDiagnostic.reportApiStatusTimeout(
            requestId = details.orDefaultValue(),
            orderId = invoiceId,
        )
    }
}
