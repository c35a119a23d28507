/*
 * Sealed sizing mode: either the singleton MatchParent or WrapContent with an optional Int
 * constraint.
 */
package div.models

sealed class Size(
    private val type: String
) {
    /**
     * A single shared instance, so equality is identity.
     */
    object MatchParent : Size("match_parent")

    class WrapContent(
        private val constraint: Int? = null
    ) : Size("wrap_content") {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WrapContent) return false
            if (constraint != other.constraint) return false
            return true
        }

        override fun hashCode(): Int {
            // A null constraint hashes to 0, so WrapContent() and WrapContent(0) share a hash but
            // are still unequal.
            return constraint?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "WrapContent(constraint=$constraint)"
        }
    }

}
