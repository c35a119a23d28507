/*
 * Implements ErrorLogger by turning each call into one ErrorReporter report, with nullable
 * arguments replaced by orDefaultValue. logStop and logCancel put metadataValue into a one-entry
 * map under the key "target" and serialize it with the injected Json as the payload. The class
 * keeps no state beyond its two dependencies.
 */
package app.diagnostics2

import analytics4.ErrorLogger
import formatting.orDefaultValue
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import unnamed.ErrorReporter

internal class EventsDiagnostics(
    private val evgenDiagnostic: ErrorReporter,
    private val json: Json
) : ErrorLogger {
    private companion object
    override fun logStart(detail: String?, detailType: String?) {
        // errorMessage is always the fixed "no_value".
        evgenDiagnostic.reportOfferDetailsNullSilent(
            orderStatus = detail.orDefaultValue(),
            productId = detailType.orDefaultValue(),
            errorMessage = "no_value",
        )
    }

    override fun logStop(metadata: String?, metadataValue: String?) {
        // A null metadataValue is kept in the map, so the payload is encoded with a JSON null for
        // "target".
        val metadataMap = mapOf("target" to metadataValue)
        evgenDiagnostic.reportInvalidWidgetUrl(
            metadata = metadata.orDefaultValue(),
            payload = json.encodeToString(metadataMap),
        )
    }

    override fun logCancel(metadata: String?, metadataValue: String?) {
        val metadataMap = mapOf("target" to metadataValue)
        evgenDiagnostic.reportEmptyPaymentMethods(
            metadata = metadata.orDefaultValue(),
            payload = json.encodeToString(metadataMap),
        )
    }

    /**
     * target and loadOffersReason are non-null, so they pass through unchanged.
     */
    override fun logError(attemption: String?, target: String, loadOffersReason: String) {
        evgenDiagnostic.reportOffersEmptyList(
            hasTrust = attemption.orDefaultValue(),
            target = target,
            loadOffersReason = loadOffersReason,
        )
    }

    /**
     * Arguments map onto differently named parameters: attemption to id, id to reason, invoiceId
     * to exceptionClass, reason to message; checkpoint and silent are fixed.
     */
    override fun logErrorDetails(attemption: String?, id: String?, invoiceId: String, reason: String?) {
        evgenDiagnostic.reportInvalidFeedItemFilter(
            id = attemption.orDefaultValue(),
            checkpoint = "silent_param_always_false",
            reason = id.orDefaultValue(),
            exceptionClass = invoiceId,
            message = reason.orDefaultValue(),
            silent = false,
        )
    }
}
