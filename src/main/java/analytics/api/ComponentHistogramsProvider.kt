package analytics.api

/**
 * Diagnostic events of the analytics SDK.
 */
interface ComponentHistogramsProvider {
    fun reportDiagnosticEvent(eventName: String, value: Map<String, Any>?)
}
