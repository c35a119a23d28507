/*
 * Decodes a status reply from JSON. Only status is read with getString; code, message and
 * message_code use findString and may be null.
 */
package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJson

/**
 * Response status with code and human-readable message.
 */
open class StatusResponse(val status: String, private val code: String?, private val message: String?, val messageCode: String?) {
    companion object {
        /**
         * Stored in the companion, so one value is shared across all instances. parse never
         * substitutes it for a missing status.
         */
        private var defaultStatus = "warning"

        fun getDefaultStatus() = defaultStatus

        fun parse(item: JsonValue): Result2<StatusResponse> {
            return decodeJson(item) { json ->
                val m = json.requireMap()
                val status = m.getString("status")
                // code and message are private fields, so callers outside the class can only read
                // status and messageCode.
                val code = m.findString("code")
                val message = m.findString("message")
                val messageCode = m.findString("message_code")
                StatusResponse(status, code, message, messageCode)
            }
        }
    }
}
