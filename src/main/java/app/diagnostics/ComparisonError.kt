/*
 * An assertion error whose message shows where an expected and an actual string differ. Reading
 * message builds a new DiffFormatter with 20 characters of context, which finds the shared start
 * and end of the two strings. It then brackets the differing middle of each and passes both to
 * Assert.format. If the strings are equal, they go to Assert.format uncompacted.
 */
package app.diagnostics

internal class ComparisonError(
    message: String?,
    private val expected: String,
    private val actual: String
) : AssertionError(message) {

    /**
     * Recomputed on every read, so prefix and suffix lengths never carry over between calls.
     */
    override val message: String?
        get() = DiffFormatter(20, expected, actual).formatMessage(super.message)

    private class DiffFormatter(
        private val contextLength: Int,
        private val expected: String,
        private val actual: String
    ) {

        // suffixLength is one more than the shared ending. For example, with expected abcX12 and
        // actual abcY12, prefixLength is 3 and suffixLength is 3, so compact gives abc[X]12 and
        // abc[Y]12.
        private var prefixLength = 0
        private var suffixLength = 0

        private fun equal(): Boolean {
            return this.expected == this.actual
        }

        /**
         * Wraps the differing middle part of the string in brackets and surrounds it with up to
         * [contextLength] characters of the common start and end, marking cut context with "...".
         */
        private fun compact(s: String): String {
            val result = "[" + s.substring(prefixLength, s.length - suffixLength + 1) + "]"
            val withStart = if (prefixLength > 0) "${startingContext()}$result" else result
            return if (suffixLength > 0) "$withStart${endingContext()}" else withStart
        }

        // Context is always cut from expected; that also holds for actual, because the shared
        // start is identical in both. A prefix over 20 characters keeps only its last 20, led by
        // "...".
        private fun startingContext(): String {
            val prefix = if (prefixLength > contextLength) "..." else ""
            return "$prefix${expected.substring(
                Math.max(0, prefixLength - contextLength),
                prefixLength
            )}"
        }

        private fun endingContext(): String {
            val end = Math.min(expected.length - (suffixLength - 1) + contextLength, expected.length)
            // Adds "..." only when the shared ending is longer than contextLength, since only then
            // is it cut at end.
            val suffix = if (expected.length - (suffixLength - 1) < expected.length - contextLength)
                "..." else ""
            return "${expected.substring(expected.length - (suffixLength - 1), end)}$suffix"
        }

        private fun computeCommonPrefix() {
            prefixLength = 0
            val end = Math.min(expected.length, actual.length)
            while (prefixLength < end && expected[prefixLength] == actual[prefixLength]) {
                prefixLength++
            }
        }

        private fun computeCommonSuffix() {
            var expectedSuffix = expected.length - 1
            var actualSuffix = actual.length - 1
            // Stops at prefixLength so the suffix never overlaps the shared start, even when one
            // string is contained in the other.
            while (actualSuffix >= prefixLength && expectedSuffix >= prefixLength
                && expected[expectedSuffix] == actual[actualSuffix]
            ) {
                actualSuffix--
                expectedSuffix--
            }
            suffixLength = expected.length - expectedSuffix
        }

        fun formatMessage(message: String?): String {
            if (expected == null || actual == null || equal()) {
                return Assert.format(message, expected, actual)
            }
            computeCommonPrefix()
            computeCommonSuffix()
            return Assert.format(message, compact(expected), compact(actual))
        }

        companion object
    }

    private companion object {

        private const val serialVersionUID = 1L
    }
}
