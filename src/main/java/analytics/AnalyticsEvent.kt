package analytics

/**
 * An event the pay UI's trackers hand the analytics reporter: its kind, name and params. The
 * params go out as a map payload of strings.
 */
class AnalyticsEvent(
    private val type: analytics.api.AnalyticsEvent.Type,
    private val name: String,
    private val params: Map<String, Any?>,
) : analytics.api.AnalyticsEvent {

    override fun name(): String = name

    override fun type(): analytics.api.AnalyticsEvent.Type = type

    override fun payload(): analytics.api.AnalyticsEvent.Payload =
        analytics.api.AnalyticsEvent.Payload.MapPayload(params.mapValues { it.value.toString() })

    override fun throwable(): Throwable? = null
}
