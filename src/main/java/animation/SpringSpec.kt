/*
 * A spring animation spec compared by value: two specs are equal when their mass, stiffness and
 * wrapped child value all match.
 */
package animation

/**
 * Animation spec based on a physics spring.
 */
class SpringSpec<T>(
    private val mass: Float = 1f,
    private val stiffness: Float = 1500f,
    private val childTransitionWrapper: T? = null
) : AnimationSpec<T> {

    override fun equals(other: Any?): Boolean {
        if (other !is SpringSpec<*>) return false
        if (other.mass != this.mass ||
            other.stiffness != this.stiffness ||
            other.childTransitionWrapper != this.childTransitionWrapper
        ) {
            return false
        }
        return true
    }

    /**
     * Passes mass and stiffness through unchanged, alongside the converted child value.
     */
    override fun <V : AnimationState> toAnimation(typeConverter: Vector): AnimationState =
        AnimationState(mass, stiffness, ChallengeViewModel.convertToVector(typeConverter, childTransitionWrapper))

    /**
     * Combines the same three fields that equals compares, so equal specs share a hash code.
     */
    override fun hashCode(): Int {
        return childTransitionWrapper.hashCode() * 31 * 31 + mass.hashCode() * 31 + stiffness.hashCode()
    }
}
