/*
 * Decodes a 3-D Secure response. The parser first reads the common fields through
 * BaseResponse.parse and throws if that fails, then adds the optional status_3ds value.
 */
package payment

import com.yandex.xplat.common.decodeJson
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2

open class ThreeDsResponse(status: String,
                               reqId: String?,
                               message: String?,
                               val threeDsStatus: String?
): BaseResponse(status, reqId, message) {

    companion object {
        fun deserialize(item: JsonValue): Result2<ThreeDsResponse> {
            return decodeJson(item, ThreeDsResponseParser::parse)
        }

        private object ThreeDsResponseParser {
            fun parse(json: JsonValue): ThreeDsResponse {
                val baseResponse = BaseResponse.parse(json).getOrThrow()
                val map = json.requireMap()
                val threeDsStatus = map.findString("status_3ds")

                // BaseResponse's code and desc fill the reqId and message parameters, in that
                // order.
                return ThreeDsResponse(baseResponse.status, baseResponse.code, baseResponse.desc, threeDsStatus)
            }
        }
    }
}
