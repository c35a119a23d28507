package com.yandex.passport.sloth.command

import org.json.JSONObject

/**
 * A command's reply to the page, as the JSON string the page receives.
 */
interface JsResult {
    fun serialize(): String
}

/**
 * A reply made of one JSON object.
 */
class JsonResultBuilder(private val json: JSONObject) : JsResult {
    override fun serialize(): String = json.toString()
}

/** The command was done. */
object SuccessResult : JsResult by build({ put("success", true) })

/** The page may be dismissed; whoever handles this result closes it. */
object DismissResult : JsResult by empty()

data class VibrateResult(val success: Boolean) : JsResult by build({ put("success", success) })

/** The command was served and has nothing to reply: "{}". */
object EmptyResult : JsResult by empty()
