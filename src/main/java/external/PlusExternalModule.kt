package external

import app.dependencies.ServiceDependenciesProvider
import com.yandex.plus.core.data.pay.PlusPaymentMethodsFacade

/**
 * What the host gives the pay UI for building the purchase scenario (selrelia): the payment
 * methods its checkout offers. Made by selrelia.PlusPayConfig.create; it builds the scenario from
 * what the pay UI hands it (create).
 */
interface PlusExternalModule : ServiceDependenciesProvider {
    val paymentMethodsFacade: PlusPaymentMethodsFacade
}
