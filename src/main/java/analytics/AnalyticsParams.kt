package analytics

/** Where a purchase comes from ([origin]) and the analytics parameters it is reported with. */
class AnalyticsParams(
    val origin: String?,
    val params: Map<String, String>,
) {
    class Builder {
        private var origin: String? = null
        private val params = linkedMapOf<String, String>()

        fun setOrigin(origin: String) = apply { this.origin = origin }

        /** Values are kept as their text (an enum as its name); a later value of a key replaces the earlier one. */
        fun put(key: String, value: Any) = apply { params[key] = value.toString() }

        fun build() = AnalyticsParams(origin, params.toMap())
    }

    companion object {
        fun create(block: Builder.() -> Unit): AnalyticsParams = Builder().apply(block).build()
    }
}
