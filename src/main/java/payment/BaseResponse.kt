package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJson

/**
 * The status part every card processing (diehard) response carries: status, and the optional
 * status code and description that PollingResult puts into its messages.
 */
open class BaseResponse(val status: String, val code: String?, val desc: String?) {
    companion object {
        fun parse(item: JsonValue): Result2<BaseResponse> = decodeJson(item) { json ->
            val map = json.requireMap()
            BaseResponse(map.getString("status"), map.findString("status_code"), map.findString("status_desc"))
        }
    }
}
