/*
 * Model node with the type "add_new_card_method" that holds a title and a list of actions; the
 * list may contain null entries.
 */
package div.models

class AddNewCard(
    private val actions: List<Action?>,
    private val title: String
) : DivBase("add_new_card_method") {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddNewCard) return false
        // The list comparison goes element by element in order and uses Action.equals, so the same
        // actions in a different order are not equal.
        if (actions != other.actions) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = actions.hashCode()
        result = (result * 31 + title.hashCode())
        return result
    }

    override fun toString(): String {
        return "DivAddNewCard(actions=$actions, title=$title)"
    }
}
