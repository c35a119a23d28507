package payment

import com.yandex.xplat.common.BaseRequest
import com.yandex.xplat.common.HttpMethod
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.RequestEncoding

/**
 * Sends a GET request to v1/nspk_bank_apps_common. The source goes in the "src" parameter as its
 * toString(), its only parameter (the xplat base request adds none).
 */
open class BankAppsRequest(private val src: BankAppsSource) : BaseRequest() {
    override fun params(): JsonObject =
        JsonObject().apply { putString("src", src.toString()) }

    override fun path(): String = "v1/nspk_bank_apps_common"

    override fun encoding(): RequestEncoding = JsonRequestEncoding()

    override fun method(): HttpMethod = HttpMethod.get
}
