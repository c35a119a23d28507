/*
 * Gives byte arrays equality and hashing by content so they can act as keys, with the hash
 * computed once at construction.
 */
package bytes

import java.util.Arrays

internal class ByteArrayWrapper private constructor(private val bytes: ByteArray) {
    private val hash = Arrays.hashCode(bytes)

    override fun equals(other: Any?): Boolean {
        if (other !is ByteArrayWrapper) {
            return false
        }
        return Arrays.equals(bytes, other.bytes)
    }

    override fun hashCode(): Int = hash

    companion object {

        /**
         * The array is wrapped, not copied, so changing it afterwards leaves the cached hash
         * stale.
         */
        fun wrap(bytes: ByteArray): ByteArrayWrapper = ByteArrayWrapper(bytes)
    }
}
