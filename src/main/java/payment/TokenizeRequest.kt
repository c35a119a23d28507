package payment

import com.yandex.xplat.common.JsonObject

internal class TokenizeRequest(
	private val requestId: String,
	private val paymentMethod: String,
	private val data: CardData,
	private val context: JsonObject
) : BaseRequest() {

	override val path get() = "v2/tokenize"

	/**
	 * Each request adds its own id in X-Request-ID on top of the base headers.
	 */
	override val headers get() = super.headers.putString("X-Request-ID", requestId)

	override val body get() = JsonObject()
		.putString("method", paymentMethod)
		.putIfNotNull("data", data.toParams())
		.putIfNotNull("context", context)


}
