package app.network.interceptors

/**
 * Tells OfflineModeInterceptor whether network calls are to be refused.
 */
interface OfflineModeProvider {
    fun isOfflineModeEnabled(): Boolean
}
