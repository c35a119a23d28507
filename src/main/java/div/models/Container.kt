/*
 * Model node with the type "container" that wraps an untyped list of child items.
 */
package div.models

class Container(
    private val items: List<Any?>
) : DivBase("container")
