/*
 * Model node with the type "container", the same type string as Container, that carries a full
 * item layout: size, paddings, orientation, alignment, children, actions, extensions and
 * background layers. Equality, hashCode and toString each go through the same nine fields in
 * constructor order. Because of that, a new constructor field has to be added to equals and
 * hashCode together so that equal objects still hash alike.
 */
package div.models

class MethodItemData(
    private val actions: List<Action>,
    private val contentAlignmentVertical: String,
    private val extensions: List<Extension>,
    private val height: Size,
    private val items: List<Any?>,
    private val orientation: String,
    private val paddings: Paddings,
    private val width: Size,
    private val background: List<Any>
) : DivBase("container") {
    /**
     * Each of the four lists compares element by element in order. height and width compare
     * through Size: MatchParent is equal only to itself, and WrapContent compares its constraint.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MethodItemData) return false
        if (actions != other.actions) return false
        if (contentAlignmentVertical != other.contentAlignmentVertical) return false
        if (extensions != other.extensions) return false
        if (height != other.height) return false
        if (items != other.items) return false
        if (orientation != other.orientation) return false
        if (paddings != other.paddings) return false
        if (width != other.width) return false
        if (background != other.background) return false
        return true
    }

    /**
     * Standard fold with a multiplier of 31 in constructor order. Int overflow wraps silently,
     * which has no effect on hash use.
     */
    override fun hashCode(): Int {
        var result = actions.hashCode()
        result = (result * 31 + contentAlignmentVertical.hashCode())
        result = (result * 31 + extensions.hashCode())
        result = (result * 31 + height.hashCode())
        result = (result * 31 + items.hashCode())
        result = (result * 31 + orientation.hashCode())
        result = (result * 31 + paddings.hashCode())
        result = (result * 31 + width.hashCode())
        result = (result * 31 + background.hashCode())
        return result
    }

    /**
     * Keys are printed in snake_case under the prefix DivMethodItemData, so the text does not
     * mirror the Kotlin property names.
     */
    override fun toString(): String {
        return "DivMethodItemData(actions=$actions, " +
                "content_alignment_vertical=$contentAlignmentVertical, " +
                "extensions=$extensions, " +
                "height=$height, " +
                "items=$items, " +
                "orientation=$orientation, " +
                "paddings=$paddings, " +
                "width=$width, " +
                "background=$background" +
                ')'
    }
}
