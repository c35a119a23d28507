package settings

/**
 * Analytics settings kept on the device: whether the analytics SDK's own logs are on.
 */
internal interface Settings {
    fun isLogsEnabled(): Boolean
}
