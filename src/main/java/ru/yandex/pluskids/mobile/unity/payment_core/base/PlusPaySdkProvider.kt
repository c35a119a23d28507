/*
 * Builds the payment SDK's UI initializer from injected parts. The UI configuration holds the
 * theme state flow, the payment methods facade and a Glide image loader. The initializer gets that
 * configuration, the PlusComponents and a selrelia factory built with the same facade. getProvider
 * builds a fresh configuration and initializer on every call, with nothing cached, and
 * getPlusPayUi suspends on getUi of that new provider.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import android.content.Context
import app.imageloader.glide.GlideImageLoader
import app.ui.init.PlusPayProvider
import app.ui.init.PlusPayUiInitializer
import com.yandex.plus.core.data.pay.PlusPaymentMethodsFacade
import config.PlusComponents
import selrelia.PlusPayConfig
import app.config3.PlusPayUIConfiguration

internal class PlusPaySdkProvider(
    private val applicationContext: Context,
    private val plusPay: PlusComponents,
    private val plusPayLoggerImpl: PlusPayLoggerImpl,
    private val paymentSdkPaymentMethodsFacade: PlusPaymentMethodsFacade,
    private val plusThemeProvider: PlusThemeProvider
) {

    private fun getPlusPayUIConfiguration(): PlusPayUIConfiguration {
        // Passes the theme StateFlow itself, not its current value.
        return PlusPayUIConfiguration.create(block = {
            setThemeStateFlow(plusThemeProvider.stateFlowPlusTheme)
            setPaymentMethodsFacade(paymentSdkPaymentMethodsFacade)
            setImageLoader(GlideImageLoader(applicationContext))
        })
    }

    /**
     * Every call builds a new provider and configuration through getProvider.
     */
    suspend fun getPlusPayUi(): PlusPayUiInitializer {
        return getProvider().getUi()
    }

    fun getProvider(): PlusPayProvider {
        val plusPayUIConfiguration = getPlusPayUIConfiguration()
        // The qualified this makes setPlusPay receive this class's plusPay field, not a name from
        // the builder's receiver scope.
        return PlusPayUiInitializer.create(block = {
            setPlusPay(this@PlusPaySdkProvider.plusPay)
            setUiConfiguration(plusPayUIConfiguration)
            setSelreliaFactory(PlusPayConfig.create {
                // This is the same facade instance as in the UI configuration, so UI and
                // selrelia share payment methods.
                setPaymentMethodsFacade(paymentSdkPaymentMethodsFacade)
            })
        })
    }
}
