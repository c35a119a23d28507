/*
 * Describes the v2/tokenize call. It adds the request id as an X-Request-ID header and sends the
 * payment method, the card params and the context as the body.
 */
package payment

import com.yandex.xplat.common.JsonObject

class TokenizeRequest(
	private val requestId: String,
	private val paymentMethod: String,
	private val data: CardData,
	private val context: JsonObject
) : BaseRequest() {

	override fun getMethodName() = "v2/tokenize"

	override fun headersExtra() = super.headersExtra().putString("X-Request-ID", requestId)

	override fun buildParams() = JsonObject()
		.putString("method", paymentMethod)
		.putIfNotNull("data", data.toParams())
		.putIfNotNull("context", context)


}
