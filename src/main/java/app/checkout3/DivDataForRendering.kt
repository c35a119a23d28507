/*
 * Holds template and card JSON, plus variables that default to empty.
 */
package app.checkout3

import org.json.JSONObject

data class DivDataForRendering(
    val templatesJson: JSONObject,
    val cardsJson: JSONObject,
    val variables: List<Any?> = emptyList(),
)
