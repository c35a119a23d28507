package payment

import com.yandex.xplat.common.HttpMethod
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.NetworkRequest
import com.yandex.xplat.common.RequestEncoding

/**
 * A payment backend call named by its method (bind_card, check_payment, supply_payment_data...):
 * the method name is the path and the parameters go as the JSON body of a POST.
 */
abstract class BaseRequest : NetworkRequest {
    abstract fun getMethodName(): String

    /** Parameters of the call; subclasses add theirs to super's. */
    open fun buildParams(): JsonObject = JsonObject()

    override fun method(): HttpMethod = HttpMethod.post

    override fun targetPath(): String = getMethodName()

    override fun params(): JsonObject = buildParams()

    override fun urlExtra(): JsonObject = JsonObject()

    override fun headersExtra(): JsonObject = JsonObject()

    override fun encoding(): RequestEncoding = JsonRequestEncoding()
}
