package payment

import com.yandex.xplat.common.j0_2

public class NewSbpTokenRequest(
    purchaseToken: String
) : TokenRequest(purchaseToken) {
    /**
     * The body holds only the method tag; purchaseToken goes to the TokenRequest base.
     */
    override fun toJson(): j0_2 {
        return j0_2()
            .z("method", "new_sbp_token")
    }
}
