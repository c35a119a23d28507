/*
 * Implements BatchLogger like ProductDiagnostics but mostly emits transaction reports. Positional
 * strings are defaulted through orNoValue, imported as orDefaultValue. logInfo passes the products
 * as a list; the other methods join them with ", ".
 */
package app.diagnostics2

import analytics4.BatchLogger
import app.ixveto.orNoValue as orDefaultValue
import unnamed.ErrorReporter

internal class ProductSyncDiagnostics(
    private val evgenDiagnostic: ErrorReporter
) : BatchLogger {

    /**
     * toList copies the Iterable, so a one-shot sequence is consumed here.
     */
    override fun logInfo(step: String?, stockIds: String?, action: String?, productsWithMismatchedIds: Iterable<*>) {
        evgenDiagnostic.reportTransactionInvalidProductIds(
            step.orDefaultValue(),
            stockIds.orDefaultValue(),
            action.orDefaultValue(),
            invalidProductIds = productsWithMismatchedIds.toList(),
        )
    }

    /**
     * This level sends the same reportSubscriptionNotEnoughFunds report as
     * ProductDiagnostics.logWarn.
     */
    override fun logWarn(step: String?, stockIds: String?, action: String?, productIds: Iterable<*>) {
        evgenDiagnostic.reportSubscriptionNotEnoughFunds(
            step.orDefaultValue(),
            stockIds.orDefaultValue(),
            action.orDefaultValue(),
            productIdentifier = productIds.joinToString(),
        )
    }

    /**
     * Ids a and b are sent as "a, b"; an empty Iterable gives "".
     */
    override fun logError(step: String?, stockIds: String?, action: String?, productIds: Iterable<*>) {
        evgenDiagnostic.reportTransactionPayOtherError(
            step.orDefaultValue(),
            stockIds.orDefaultValue(),
            action.orDefaultValue(),
            productIdentifier = productIds.joinToString(),
        )
    }

    /**
     * Same argument shape as logError, sent as the invalid-transaction report.
     */
    override fun logDebug(step: String?, stockIds: String?, action: String?, productIds: Iterable<*>) {
        evgenDiagnostic.reportTransactionPayInvalid(
            step.orDefaultValue(),
            stockIds.orDefaultValue(),
            action.orDefaultValue(),
            productIdentifier = productIds.joinToString(),
        )
    }
}
