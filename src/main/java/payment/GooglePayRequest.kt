package payment

import com.yandex.xplat.common.j0_2

public class GooglePayRequest(
    purchaseToken: String,
    private val token: String?
) : TokenRequest(purchaseToken) {
    /**
     * The token may be null; the method tag is always "google_pay".
     */
    override fun toJson(): j0_2 {
        return j0_2()
            .z("method", "google_pay")
            .A("token", token)
    }
}
