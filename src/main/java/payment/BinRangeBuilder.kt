/*
 * Collects card BIN ranges from pairs of digit strings. Each bound must have exactly
 * PrefixRangeValidator.maxLength digits, and the end must not be below the start.
 */
package payment

import com.yandex.xplat.common.stringToInt

class BinRangeBuilder {
    private val mutableRanges: MutableList<BinRange> = mutableListOf()
    /**
     * Each read returns a new list sorted by start. Duplicates and overlapping ranges are kept
     * exactly as added.
     */
    val ranges: List<BinRange>
        get() = mutableRanges.sortedWith { a, b -> a.start - b.start }

    private fun parseBin(bin: String): Int {
        val length = PrefixRangeValidator.maxLength
        // A wrong length throws InvalidArgumentError. So does a string for which stringToInt
        // returns null.
        return bin.takeIf { it.length == length }?.let { stringToInt(it, 10) }
            ?: throw InvalidArgumentError("Card BIN must contain exactly $length digits")
    }

    fun addRange(from: String, to: String): BinRangeBuilder {
        val start = parseBin(from)
        val end = parseBin(to)
        if (end < start) {
            throw InvalidArgumentError("Invalid range specified: $to < $from")
        }
        mutableRanges.add(BinRange(start, end))
        return this
    }
}
