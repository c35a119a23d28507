/*
 * Holds a type string and a color string; it defines no equals, so comparison is by identity.
 */
package div.models

class TypeAndColor(
    private val type: String,
    private val color: String
)
