package payment

import com.yandex.xplat.common.N0_2
import com.yandex.xplat.common.T_2
import com.yandex.xplat.common.b0_2

/**
 * The internal constructor means instances come from parser, which maps the snake_case keys onto
 * these fields.
 */
public class ThreeDsRedirectRequest internal constructor(
    method: String,
    public val redirectUrl: String,
    public val trustedUrls: List<UrlWithTags>,
) : MethodName(method) {
    public companion object {
        public fun parser(item: T_2): N0_2<ThreeDsRedirectRequest> {
            return b0_2.f(item) { o ->
                val map = o.f()
                return@f ThreeDsRedirectRequest(
                    method = map.G("method"),
                    redirectUrl = map.G("redirect_url"),
                    trustedUrls = UrlWithTags.parseList(map.j("trusted_urls"))
                )
            }
        }
    }
}
