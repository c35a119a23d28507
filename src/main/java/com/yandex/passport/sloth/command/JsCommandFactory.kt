/*
 * Helpers that build JS replies: an empty JSON object, a JSONObject filled by a receiver lambda,
 * or a map made from pairs.
 */
package com.yandex.passport.sloth.command

import org.json.JSONObject

internal fun empty(): JsResult {
    return JsonResultBuilder(JSONObject())
}

internal fun build(init: JSONObject.() -> Unit): JsonResultBuilder {
    val jsonObject = JSONObject()
    jsonObject.init()
    return JsonResultBuilder(jsonObject)
}

internal fun createMapResult(vararg pairs: Pair<String, Any?>): MapResult {
    // With duplicate keys, mapOf keeps the value from the last pair.
    return MapResult(mapOf(*pairs))
}
