package app.offline

import java.io.IOException

/**
 * Thrown in place of a network call while offline mode is on; an IOException, so OkHttp and the
 * error loggers treat it as a connectivity failure.
 */
class OfflineException : IOException("Offline mode is enabled")
