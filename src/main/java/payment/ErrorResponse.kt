/*
 * Turns a JSON error body into an ErrorResponse. deserialize hands the private parser to
 * decodeJson and returns its Result2, and the parser reads the fields from the JSON map.
 */
package payment

import com.yandex.xplat.common.decodeJson
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2

internal class ErrorResponse(
    val status: String,
    val code: Int,
    val reqID: String,
    val message: String?,
    val subcode: Int?,
    private val substatus: String?
) {

    companion object {
        fun deserialize(item: JsonValue): Result2<ErrorResponse> {
            return decodeJson(item, ErrorResponseParser::parse)
        }

        private object ErrorResponseParser {
            fun parse(json: JsonValue): ErrorResponse {
                val map = json.requireMap()
                // The get reads fill the non-null fields, while message, subcode and substatus
                // come from find reads and may be null.
                val status = map.getString("status")
                val code = map.getInt("code")
                val reqID = map.getString("req_id")
                val message = map.findString("message")
                val subcode = map.findInt("subcode")
                val substatus = map.findString("substatus")

                return ErrorResponse(status, code, reqID, message, subcode, substatus)
            }
        }
    }
}
