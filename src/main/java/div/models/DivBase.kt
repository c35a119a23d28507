/*
 * Sealed root of the model nodes; each subclass passes a fixed type string.
 */
package div.models

sealed class DivBase(
    private val type: String
)
