/*
 * Serializes a Tag followed by a single length byte.
 */
package bytes

import formatting.ByteFormatter
import java.util.Arrays

class TaggedByte(val tag: Tag, val value: Int) {
    fun toBytes(): ByteArray {
        val tagBytes = tag.toBytes()
        val bytes = Arrays.copyOf(tagBytes, tagBytes.size + 1)
        // toByte keeps only the low 8 bits, so a value of 300 is written as 44.
        bytes[bytes.size - 1] = value.toByte()
        return bytes
    }

    override fun toString(): String {
        val s = ByteFormatter.format(toBytes())
        return "$tag length: $value $s"
    }
}
