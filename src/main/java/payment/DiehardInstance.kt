/*
 * Holds a Diehard instance id and API URL. parse reads them from a JSON map's diehard_instance_id
 * and diehard_api_url keys and returns the outcome wrapped by decodeJson.
 */
package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.decodeJson

class DiehardInstance(
        val instanceId: String?,
        val apiUrl: String?
) {
    companion object {
        fun parse(item: JsonValue) = decodeJson(item) { json ->
            val root = json.requireMap()
            DiehardInstance(
                    instanceId = root.getString("diehard_instance_id"),
                    apiUrl = root.getString("diehard_api_url")
            )
        }
    }
}
