/*
 * Decodes a tokenize reply into its id and the parsed PaymentKeys. fromJson passes the parser to
 * decodeJson so the caller receives a Result2 instead of a thrown error.
 */
package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJson

class TokenizeResponse (

	/**
	 * Идентификатор
	 */
	private val id: String,

	/**
	 * Результат токенизации
	 */
    val result: PaymentKeys


) {
	object TokenizeResponseParser {
		fun parseFromJson(json: JsonValue): TokenizeResponse {
			val map = json.requireMap()
			val id = map.getString("id")
			val result = PaymentKeys.parse(map.getValue("result")).value
			return TokenizeResponse(
				id,
				result
			)
		}
	}

	companion object {
		fun fromJson(item: JsonValue): Result2<TokenizeResponse> {
			return decodeJson(item, TokenizeResponseParser::parseFromJson)
		}
	}
}
