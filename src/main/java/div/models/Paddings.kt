/*
 * Four integer insets that each default to 0, so Paddings() means no padding and named arguments
 * can set one side alone; equality compares all four sides.
 */
package div.models

class Paddings(
    private val left: Int = 0,
    private val right: Int = 0,
    private val top: Int = 0,
    private val bottom: Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Paddings) return false
        if (left != other.left) return false
        if (right != other.right) return false
        if (top != other.top) return false
        if (bottom != other.bottom) return false
        return true
    }

    override fun hashCode(): Int {
        // Int.hashCode() is the value itself, so left=1 with the other sides at 0 gives
        // ((1*31+0)*31+0)*31+0 = 29791.
        var result = left.hashCode()
        result = (result * 31 + right.hashCode())
        result = (result * 31 + top.hashCode())
        result = (result * 31 + bottom.hashCode())
        return result
    }

    override fun toString(): String {
        return "Paddings(left=$left, right=$right, top=$top, bottom=$bottom)"
    }
}
