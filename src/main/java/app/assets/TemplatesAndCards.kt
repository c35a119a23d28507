/*
 * Holds a templates JSON object alongside a cards JSON object.
 */
package app.assets

import org.json.JSONObject

class TemplatesAndCards(
	val templates: JSONObject,
	val cards: JSONObject
)
