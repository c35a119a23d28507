package app.error2

import app.templates.TemplateStorage

/**
 * What parsing layout data needs: the templates it may refer to and where its errors go.
 */
interface ParsingContext {
    val templates: TemplateStorage
    val logger: ErrorLogger
}
