/*
 * Collects parts for a payment setup through setters that store a value and return the same
 * builder, so calls can be chained in any order.
 */
package app.strings

import external.PlusExternalModule
import paymentmethods.PaymentMethodsStub
import app.config3.PlusPayUIConfiguration
import theme.Theme
import com.yandex.plus.pay.ui.core.api.config.PlusPayUrlLauncher
import config.PlusComponents

class PlusPayBuilder {

    /**
     * Each property can be read by anyone but written only inside the class. plusPay,
     * selreliaFactory and uiConfiguration stay null until their setters are called, and calling a
     * setter again replaces the earlier value.
     */
    var plusPay: PlusComponents? = null
        private set
    var selreliaFactory: PlusExternalModule? = null
        private set
    var uiConfiguration: PlusPayUIConfiguration? = null
        private set

    val paymentMethodsStub: PaymentMethodsStub?
        get() = null

    var stringsProvider: EventDispatcher? = null
        private set

    var urlLauncher: PlusPayUrlLauncher? = null
        private set

    var theme: Theme? = null
        private set

    fun setPlusPay(plusPay: PlusComponents): PlusPayBuilder {
        this.plusPay = plusPay
        return this
    }

    fun setSelreliaFactory(selreliaFactory: PlusExternalModule): PlusPayBuilder {
        this.selreliaFactory = selreliaFactory
        return this
    }

    fun setUiConfiguration(uiConfiguration: PlusPayUIConfiguration): PlusPayBuilder {
        this.uiConfiguration = uiConfiguration
        return this
    }
}
