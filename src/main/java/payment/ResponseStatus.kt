/*
 * Response that carries only the base status, code and description. parse decodes the base
 * response first, where getOrThrow rethrows a base failure inside the decodeJson block. It then
 * copies the three fields into a ResponseStatus.
 */
package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.decodeJson

class ResponseStatus(
        status: String,
        statusCode: String?,
        description: String?
) : BaseResponse(status, statusCode, description) {
    companion object {
        fun parse(item: JsonValue) = decodeJson(item) {
            BaseResponse.parse(it).getOrThrow().let { base ->
                ResponseStatus(
                    status = base.status,
                    statusCode = base.code,
                    description = base.desc
                )
            }
        }
    }
}
