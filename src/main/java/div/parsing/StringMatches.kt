/*
 * Whole-string regex test: Pattern.matches succeeds only if the entire receiver matches, and the
 * pattern is compiled again on each call.
 */
package div.parsing

import java.util.regex.Pattern

fun String.matches(regex: String): Boolean {
    return Pattern.matches(regex, this)
}
