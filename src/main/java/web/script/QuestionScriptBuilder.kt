/*
 * Builds a JavaScript snippet that listens for window messages. When the 'ping' message arrives,
 * it posts one 'set-question-value' message for each answer. Text answers are sent as quoted
 * strings and file answers as objects in dataUrl format. Every interpolated string goes through
 * escapeJs.
 */
package web.script

import loader.Questions

internal object QuestionScriptBuilder {

    /**
     * An empty answer list still produces the listener, but its ping branch does nothing.
     */
    fun build(answers: List<Questions.Answer>): String {
        return """
            window.addEventListener('message', function(event) {
                if (event.data === 'ping') {
                    ${answers.joinToString("\n") { message(it) }}
                }
            });
        """.trimIndent()
    }

    private fun message(answer: Questions.Answer): CharSequence {
        return """window.postMessage(${value(answer)});"""
    }

    private fun value(answer: Questions.Answer): String = """
            {
                message: 'set-question-value',
                slug: '${answer.slug.escapeJs()}',
                value: ${answer.questionValue()}
            }
        """.trimIndent()

    /**
     * escapeJs replaces backslashes first, so the backslashes it adds for quotes and line breaks
     * aren't doubled. For example, the text value it's becomes 'it\'s'.
     */
    private fun Questions.Answer.questionValue(): String = when (this) {
        is Questions.Answer.File -> """
                    {
                        format: 'dataUrl', 
                        dataUrl: '${dataUrl.escapeJs()}',
                        name: '${name.escapeJs()}'
                    }
                """.trimIndent()

        is Questions.Answer.Text -> """
                    '${value.escapeJs()}'
                """.trimIndent()
    }

    // Escapes a value placed inside a single-quoted JavaScript string literal.
    private fun String.escapeJs(): String = this
        .replace("\\", "\\\\")
        .replace("'", "\\'")
        .replace("\n", "\\n")
        .replace("\r", "\\r")
        .replace("\u2028", "\\u2028")
        .replace("\u2029", "\\u2029")
}
