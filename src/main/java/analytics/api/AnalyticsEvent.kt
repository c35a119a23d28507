package analytics.api

/**
 * An event of the payment SDK's analytics: its name, the transport kind it goes by, its payload
 * (a map or a string) and, for errors, the throwable.
 */
interface AnalyticsEvent {
    fun name(): String

    fun type(): Type

    fun payload(): Payload

    fun throwable(): Throwable?

    enum class Type {
        CLIENT, DIAGNOSTIC, ERROR, LOG, DWH
    }

    sealed interface Payload {
        class MapPayload(private val value: Map<String, String>?) : Payload {
            fun value(): Map<String, String>? = value
        }

        class StringPayload(private val value: String?) : Payload {
            fun value(): String? = value
        }
    }
}
