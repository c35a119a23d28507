package app.payment2

import com.yandex.xplat.common.PaymentHolder

abstract class EmptyPaymentHolder : PaymentHolder {
    companion object {
        @JvmStatic
        fun instance(): PaymentHolder? = null
    }
}
