package app.config

/** A config read when asked (payment.restore.GoogleConfigProvider gives the Google Play billing config). */
interface ConfigSource {
    suspend fun getConfig(): Any?
}
