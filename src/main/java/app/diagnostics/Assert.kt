package app.diagnostics

/**
 * The comparison text of an assertion failure, in JUnit's form: "message expected:<a> but was:<b>".
 */
internal object Assert {
    fun format(message: String?, expected: Any?, actual: Any?): String {
        val prefix = if (message.isNullOrEmpty()) "" else "$message "
        return "${prefix}expected:<$expected> but was:<$actual>"
    }
}
