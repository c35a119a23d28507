package div.parsing

/**
 * Ошибка парсинга
 */
class ParsingException(message: String) : Exception(message)
