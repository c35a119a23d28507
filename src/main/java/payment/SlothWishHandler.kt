package payment

import com.yandex.xplat.common.JsonObject

/**
 * The base of binding backend requests made for a payer and a service (as BindCardRequest2 sends
 * them): the payer's token, the service token, the payer's uid when known, the order tag and the
 * region id.
 */
abstract class SlothWishHandler(
    private val token: String?,
    private val serviceToken: String?,
    private val uid: String?,
    private val orderTag: String,
    private val regionId: Int,
) : BaseRequest() {

    override fun buildParams(): JsonObject = super.buildParams()
        .putOptString("token", token)
        .putOptString("service_token", serviceToken)
        .putOptString("uid", uid)
        .putString("order_tag", orderTag)
        .putInt("region_id", regionId)
}
