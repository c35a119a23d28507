package div.parsing

import app.error2.ErrorLogger
import app.error2.ParsingContext
import app.templates.TemplateStorage

/**
 * Контекст парсинга с хранилищем шаблонов [templates] и логгером [logger].
 */

class ParsingEnvironment(
    override val templates: TemplateStorage,
    override val logger: ErrorLogger
): ParsingContext
