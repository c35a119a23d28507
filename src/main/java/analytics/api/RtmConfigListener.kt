package analytics.api

/**
 * Takes the RTM settings that follow the signed-in user.
 */
interface RtmConfigListener {
    fun updateTopics(topics: MutableList<String>?)

    fun clearUserId()

    fun setUserId(userId: String)
}
