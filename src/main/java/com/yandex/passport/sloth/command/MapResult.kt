/*
 * Wraps a key-value map as a JS reply, serialized through JSONObject.
 */
package com.yandex.passport.sloth.command

import org.json.JSONObject

data class MapResult(val data: Map<String, Any?>) : JsResult {
    override fun serialize(): String {
        return JSONObject(data).toString()
    }
}
