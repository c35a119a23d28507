package payment.sdk

import com.midalor.skazbuka.R

/**
 * The kit's own light and dark screen styles; the provider PaymentSdkFacadesFactory uses unless the
 * host sets another.
 */
internal class DefaultThemeProvider : ThemedProviderBase(
    R.style.PaymentKit_Theme_Light,
    R.style.PaymentKit_Theme_Dark
)
