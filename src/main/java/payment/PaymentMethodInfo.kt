package payment

import com.yandex.xplat.common.T_2
import com.yandex.xplat.common.f
import com.yandex.xplat.common.j0_2

internal class PaymentMethodInfo(
    val paymentMethod: String,
    val payload: j0_2?
) {

    companion object PaymentMethodInfoFactory {

        fun parse(item: T_2) =
            item.f { json ->
                val structure = json.f()
                PaymentMethodInfo(
                    paymentMethod = structure.G("payment_method"),
                    payload = structure.i("payload")?.a()
                )
            }
    }

}
