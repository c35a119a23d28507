package logging

/**
 * The host app's logger that the payment SDK writes to, one method per level (the host hands it
 * in through SdkBuilder.setLogger).
 */
interface ExternalLogger {
    fun v(tag: String, message: String?, error: Throwable?)

    fun d(tag: String, message: String?, error: Throwable?)

    fun i(tag: String, message: String?, error: Throwable?)

    fun w(tag: String, message: String?, error: Throwable?)

    fun e(tag: String, message: String?, error: Throwable?)

    fun wtf(tag: String, message: String?, error: Throwable?)
}
