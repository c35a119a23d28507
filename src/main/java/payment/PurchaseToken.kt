package payment

import com.yandex.xplat.common.T_2
import com.yandex.xplat.common.f

internal class PurchaseToken(val purchaseToken: String) {
    companion object PurchaseTokenFactory {
        fun parse(item: T_2) =
            item.f { json ->
                val structure = json.f()

                // Only purchase_token is read, so other keys in the object are ignored.
                PurchaseToken(structure.G("purchase_token"))
            }
    }

}
