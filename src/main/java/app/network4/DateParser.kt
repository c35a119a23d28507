/*
 * Parses date strings against a list of English-locale patterns and throws WrappedException when
 * none match.
 */
package app.network4

import app.exceptions.WrappedException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateParser {

    private val formats = listOf(
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    )

    @Throws(WrappedException::class)
    fun parseDate(dateString: String): Date {
        // Formats are tried in order. A parse exception becomes null, and the first non-null Date
        // wins.
        return formats.firstNotNullOfOrNull { format ->
            runCatching {
                format.parse(dateString)
            }.getOrNull()
        } ?: throw WrappedException("Couldn't parse date: $dateString")
    }
}
