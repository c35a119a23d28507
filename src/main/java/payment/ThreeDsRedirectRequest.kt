/*
 * Decodes a redirect step from a JSON map into the method string, a redirect URL and a list of
 * trusted URLs with tags.
 */
package payment

import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.decodeJson

public class ThreeDsRedirectRequest internal constructor(
    method: String,
    public val redirectUrl: String,
    public val trustedUrls: List<UrlWithTags>,
) : MethodName(method) {
    public companion object {
        public fun parser(item: JsonValue): Result2<ThreeDsRedirectRequest> {
            return decodeJson(item) { o ->
                val map = o.requireMap()
                return@decodeJson ThreeDsRedirectRequest(
                    method = map.getString("method"),
                    redirectUrl = map.getString("redirect_url"),
                    trustedUrls = UrlWithTags.parseList(map.findArray("trusted_urls"))
                )
            }
        }
    }
}
