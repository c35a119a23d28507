/*
 * Builds the JSON body sent to the repository from the template's analytics screen value, a
 * language code that defaults to the device locale, and an optional payload.
 */
package app.card2

import app.assets.toAnalyticsScreen
import payment.CardScreenType
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class TemplateRequest(
    val template: CardScreenType,
    private val lang: String = Locale.getDefault().language,
    private val payload: JSONObject = JSONObject()
) {
    @Throws(JSONException::class)
    fun toJson(): JSONObject =
        JSONObject()
            .put("template", template.toAnalyticsScreen().value)
            .put("lang", lang)
            .put("data", payload)
}
