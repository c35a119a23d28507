package external

import com.yandex.plus.core.data.pay.PlusPaymentMethodsFacade

/**
 * What the host gives the pay UI for building the purchase scenario (selrelia): the payment
 * methods its checkout offers. Made by selrelia.PlusPayConfig.create.
 */
interface PlusExternalModule {
    val paymentMethodsFacade: PlusPaymentMethodsFacade
}
