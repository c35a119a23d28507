// Stands in for the layout library's (com.yandex.div) parsing environment: the templates layouts are parsed against.
package com.yandex.div.data

import org.json.JSONObject

/**
 * Holds the templates added so far and hands parse errors to [logger]. The stand-in parses
 * nothing itself: layouts built against it keep their JSON as given.
 */
open class DivParsingEnvironment(val logger: (Exception) -> Unit) {
    val templates = JSONObject()

    /** Adds every template of [json] by name; a later template replaces an earlier one. */
    fun addTemplates(json: JSONObject) {
        for (name in json.keys()) templates.put(name, json.get(name))
    }
}
