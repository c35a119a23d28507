package payment

import com.yandex.xplat.common.JsonObject

/** A backend's answer as the method choice (TransferRepository) gets it: its JSON body, if any. */
class ApiResponse(private val json: JsonObject?) {
    fun json(): JsonObject? = json
}
