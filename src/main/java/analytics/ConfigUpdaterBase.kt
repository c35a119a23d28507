package analytics

/**
 * Keeps the RTM config of the analytics SDK: topics and the user it follows.
 */
interface ConfigUpdaterBase {
    fun updateTopics(topics: MutableList<String>?)

    fun setUserId(userId: String?)
}
