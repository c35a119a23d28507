/*
 * Exposes checkout settings through FeatureFlags by reading each value from the CheckoutFlags
 * group that the injected LazyFlagSource returns. Every method calls flagsHolder<CheckoutFlags>()
 * afresh and keeps nothing itself. String settings fall back to a fixed default when the flag
 * value is null, while boolean settings are reduced with isTrue.
 */
package app.checkout

import app.checkout.api.FeatureFlags
import app.featureflags.LazyFlagSource
import app.featureflags.isTrue

internal class CheckoutFlagsConfig(
    private val flagsHolder: LazyFlagSource,
) : FeatureFlags {
    override fun launchFlowPath(): String {
        // The cast to String? lets a null value fall through to the default, but a non-null value
        // of another type would throw ClassCastException; the three other string getters follow
        // the same pattern.
        return flagsHolder<CheckoutFlags>().launchFlowPath.value as String? ?: "api/mobile/flow/launch"
    }

    override fun checkoutPath(): String {
        return flagsHolder<CheckoutFlags>().checkoutPath.value as String? ?: "checkout"
    }

    override fun checkoutBduiProdUrl(): String {
        return flagsHolder<CheckoutFlags>().checkoutBduiProdUrl.value as String?
            ?: "https://checkout-bdui.prod.example/"
    }

    override fun checkoutBduiTestUrl(): String {
        return flagsHolder<CheckoutFlags>().checkoutBduiTestUrl.value as String?
            ?: "https://checkout-bdui.test.example/"
    }

    override fun presaleOnPayloadSdk(): Boolean {
        return flagsHolder<CheckoutFlags>().presaleOnPayloadSdk.isTrue
    }

    override fun openNewBankCardOnCheckout(): Boolean {
        // Backed by the flag openNewYbCardOnCheckout, whose name differs from this method's name.
        return flagsHolder<CheckoutFlags>().openNewYbCardOnCheckout.isTrue
    }

    override fun debugMenuSdk(): Boolean {
        return flagsHolder<CheckoutFlags>().debugMenuSdk.isTrue
    }

    override fun silentInAppSdk(): Boolean {
        return flagsHolder<CheckoutFlags>().silentInAppSdk.isTrue
    }

    override fun bankPromoMobile(): Boolean {
        // Backed by the flag ybPromoMobile, whose name differs from this method's name.
        return flagsHolder<CheckoutFlags>().ybPromoMobile.isTrue
    }

    override fun familyWebviewTransparentSdk(): Boolean {
        return flagsHolder<CheckoutFlags>().familyWebviewTransparentSdk.isTrue
    }

    override fun velreNexSdk(): Boolean {
        return flagsHolder<CheckoutFlags>().velreNexSdk.isTrue
    }

    override fun counterofferSdk(): Boolean {
        return flagsHolder<CheckoutFlags>().counterofferSdk.isTrue
    }

    override fun sbpForSubscriptions(): Boolean {
        return flagsHolder<CheckoutFlags>().sbpForSubscriptions.isTrue
    }
    override fun webSuccessScreenSdk(): Boolean {
        return flagsHolder<CheckoutFlags>().webSuccessScreenSdk.isTrue
    }

}
