/*
 * ErrorLogger decorator that passes each logged exception to the wrapped logger along with the
 * fixed template id.
 */
package div.parsing

import app.error2.ErrorLogger

class TemplateLogger(
    private val logger: ErrorLogger,
    private val templateId: String
) : ErrorLogger {
    override fun log(e: Exception) {
        logger.log(e, templateId)
    }
}
