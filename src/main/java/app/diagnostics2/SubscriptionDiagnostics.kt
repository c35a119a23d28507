/*
 * Implements TagLogger, with each method sending exactly one ErrorReporter report. step or details
 * becomes path, operation or invoiceId becomes entity, and detail becomes details. Nullable
 * arguments are defaulted through orDefaultValue, while non-null ones such as submitStatus,
 * invoiceId and subscriptionStatus pass through unchanged.
 */
package app.diagnostics2

import analytics4.TagLogger
import formatting.orDefaultValue
import unnamed.ErrorReporter

internal class SubscriptionDiagnostics(
    private val evgenDiagnostic: ErrorReporter
) : TagLogger {
    /**
     * submitStatus is sent unchanged as receiptStatus.
     */
    override fun logEvent(step: String?, operation: String?, detail: String?, submitStatus: String) {
        evgenDiagnostic.reportSubmitReceiptUnexpectedStatus(
            path = step.orDefaultValue(),
            entity = operation.orDefaultValue(),
            details = detail.orDefaultValue(),
            receiptStatus = submitStatus,
        )
    }

    override fun logMessage(step: String?, operation: String?, detail: String?) {
        evgenDiagnostic.reportSubmitOrderSuccessWithoutOrderId(
            path = step.orDefaultValue(),
            entity = operation.orDefaultValue(),
            details = detail.orDefaultValue(),
        )
    }

    /**
     * invoiceId is sent as entity and subscriptionStatus as responseStatus; only
     * paymentOptionStatus may be defaulted.
     */
    override fun logMetric(
        details: String?,
        invoiceId: String,
        subscriptionStatus: String,
        paymentOptionStatus: String?
    ) {
        evgenDiagnostic.reportApiInvalidStatus(
            path = details.orDefaultValue(),
            entity = invoiceId,
            responseStatus = subscriptionStatus,
            paymentOptionStatus = paymentOptionStatus.orDefaultValue(),
        )
    }

    /**
     * Same argument shape as logMessage, sent as the receipt-failed report.
     */
    override fun logWarning(step: String?, operation: String?, detail: String?) {
        evgenDiagnostic.reportSubmitReceiptFailed(
            path = step.orDefaultValue(),
            entity = operation.orDefaultValue(),
            details = detail.orDefaultValue(),
        )
    }

    /**
     * The timeout report carries only a path and an entity.
     */
    override fun logFlag(details: String?, invoiceId: String) {
        evgenDiagnostic.reportApiStatusTimeout(
            path = details.orDefaultValue(),
            entity = invoiceId,
        )
    }
}
