/*
 * Walks the string once, copying safe characters and writing each space as '+'. Each maximal run
 * of other characters is gathered, converted to UTF-8 and written as uppercase %XX triplets.
 */
package net.briritia

/**
 * Percent-encodes everything except ASCII letters, digits, '_', '.' and spaces;
 * spaces are written as '+'.
 */
object UrlEncoder {
    fun encode(source: String): String {
        val encodedBuilder = StringBuilder(source.length)
        val subStringList = mutableListOf<Char>()
        var i = 0
        // collectEncodable already moves i past an encoded run, so that branch continues without
        // the trailing increment.
        loop@ while (i < source.length) {
            if (source[i].needsEncoding()) {
                i = source.collectEncodable(i, subStringList)
                // Encoding a whole run at once keeps surrogate pairs together; for example, "é"
                // gives the bytes 0xC3 0xA9 and becomes "%C3%A9".
                for (byteSymbol in String(subStringList.toCharArray()).toByteArray(Charsets.UTF_8)) {
                    // toInt sign-extends the byte, turning 0xC3 into -61, so the 0xf mask after
                    // the shift keeps only the high nibble, here 0xC.
                    val firstHexDigit =
                        ((byteSymbol.toInt() shr 4) and 0xf).toHexDigit()
                    val secondHexDigit =
                        (byteSymbol.toInt() and 0xf).toHexDigit()
                    encodedBuilder.append('%')
                    encodedBuilder.append(firstHexDigit)
                    encodedBuilder.append(secondHexDigit)
                }
                subStringList.clear()
                continue@loop
            } else {
                encodedBuilder.append(source[i].spaceToPlus())
            }
            i++
        }
        return encodedBuilder.toString()
    }

    private fun Char.spaceToPlus(): Char = if (this == ' ') '+' else this

    /**
     * Adds characters while they need encoding and returns the index of the first safe character,
     * or the length. A high surrogate followed by a low one is added as a pair.
     */
    private fun String.collectEncodable(start: Int, subStringList: MutableList<Char>): Int {
        var i = start
        while (
            (i < length) &&
            this[i].needsEncoding()
        ) {
            subStringList.add(this[i])
            if (Character.isHighSurrogate(this[i])) {
                if (i + 1 < length) {
                    if (Character.isLowSurrogate(this[i + 1])) {
                        subStringList.add(this[i + 1])
                        i++
                    }
                }
            }
            i++
        }
        return i
    }

    /**
     * Maps 0..15 to a hex digit, shifting 'a'..'f' to uppercase, so 10 gives 'A'.
     */
    private fun Int.toHexDigit(): Char {
        val diffChar = if (this < 10) {
            0 + this + '0'.code
        } else {
            this - 10 + 'a'.code
        }
        return (if (Character.isLetter(diffChar)) (diffChar - 'a'.code + 'A'.code) else diffChar).toChar()
    }

    private fun Char.needsEncoding(): Boolean {
        return when {
            this in 'a'..'z' -> false
            this in 'A'..'Z' -> false
            this in '0'..'9' -> false
            this == ' ' -> false
            this == '_' -> false
            this == '.' -> false
            else -> true
        }
    }
}
