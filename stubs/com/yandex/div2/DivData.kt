// Stands in for the layout library's (com.yandex.div) parsed layout.
package com.yandex.div2

import com.yandex.div.data.DivParsingEnvironment
import org.json.JSONObject

/** A parsed layout: the stand-in renders nothing, so it only keeps the card JSON it came from. */
class DivData(val json: JSONObject = JSONObject()) {
    /** The layout's id, its card's log_id. */
    val logId: String get() = json.optString("log_id")

    companion object {
        /** Builds a layout from a card against the templates of [environment]. */
        fun fromJson(environment: DivParsingEnvironment, json: JSONObject): DivData = DivData(json)
    }
}
