/*
 * Value object pairing a log id with a URL; equality and hash both use the two strings, so Actions
 * built from the same strings act as the same map key or set element.
 */
package div.models

class Action(
    private val logId: String,
    private val url: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Action) return false
        if (logId != other.logId) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        var result = logId.hashCode()
        result = (result * 31 + url.hashCode())
        return result
    }

    override fun toString(): String {
        return "Action(log_id=$logId, url=$url)"
    }
}
