package app.error2

/**
 * Receives the errors met while parsing layout data. An error of a template may come with the
 * template's id; a logger that keeps no ids logs the error alone.
 */
interface ErrorLogger {
    fun log(e: Exception)

    fun log(e: Exception, templateId: String) = log(e)
}
