/*
 * Callers read each flag through its own method: four methods give strings and ten give booleans.
 * Implementations decide where the values come from.
 */
package app.checkout.api

/**
 * The checkout's feature switches and paths, as the checkout reads them.
 */
interface FeatureFlags {
    fun launchFlowPath(): String
    fun checkoutPath(): String
    fun checkoutBduiProdUrl(): String
    fun checkoutBduiTestUrl(): String
    fun presaleOnPayloadSdk(): Boolean
    fun openNewBankCardOnCheckout(): Boolean
    fun debugMenuSdk(): Boolean
    fun silentInAppSdk(): Boolean
    fun bankPromoMobile(): Boolean
    fun familyWebviewTransparentSdk(): Boolean
    fun velreNexSdk(): Boolean
    fun counterofferSdk(): Boolean
    fun sbpForSubscriptions(): Boolean
    fun webSuccessScreenSdk(): Boolean
}
