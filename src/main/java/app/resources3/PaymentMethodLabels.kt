/*
 * Turns SDK payment result data into a label shown to the user. A display name supplied by the SDK
 * takes priority. Otherwise the label depends on the payment method variant and comes from
 * ResourceProvider strings, localized installment labels or fixed literals. The full-name
 * preference changes how the card scheme is named and which strings MIR and SberPay use.
 */
package app.resources3

import app.money.StringRes
import app.payment2.DeviceInfo
import app.payment2.PaymentMappers
import app.payment8.CardBrand
import app.payment8.PaymentMethod

object PaymentMethodLabels {

    fun describePaymentMethod(
        sdkData: SdkResult.SdkData,
        resourceProvider: ResourceProvider,
        preferFullName: Boolean,
    ): String {
        val displayName = sdkData.displayName
        // A non-null display name is returned unchanged, even if it is empty.
        if (displayName != null) return displayName

        return when (val method = sdkData.paymentMethod) {
            is PaymentMethod.CardPaymentMethod -> {
                // MIR maps to a null scheme here. So with preferFullName set, a MIR card gets an
                // empty scheme name: preferred is null, the scheme is null, and the final name is
                // "" before the last four digits.
                val schemeName = method.brand
                    .takeUnless { it == CardBrand.MIR }
                // Without the full-name preference the brand is used even for MIR
                val preferredSchemeName = if (preferFullName) null else method.brand
                val finalSchemeName = (preferredSchemeName ?: schemeName)?.let(PaymentMappers::toSchemeName).orEmpty()

                // takeLast(4) returns the whole number when it has fewer than four characters.
                resourceProvider.getFormattedString(
                    StringRes.card_payment_method,
                    arrayOf(finalSchemeName, method.cardNumber.takeLast(4)),
                )
            }

            is PaymentMethod.InstallmentPaymentMethod -> {
                // Tablets get the wide label and other devices the compact one, and both are
                // passed through localize.
                if (DeviceInfo.isTablet()) DeviceInfo.localize(method.wideLabel) else DeviceInfo.localize(method.compactLabel)
            }

            is PaymentMethod.ErrorPaymentMethod -> resourceProvider.getString(resolveErrorRes(method))

            PaymentMethod.SbpPaymentMethod -> resourceProvider.getString(StringRes.sbp_payment_method)
            PaymentMethod.DolyamePaymentMethod -> resourceProvider.getString(StringRes.dolyame_payment_method)
            PaymentMethod.YandexPaymentMethod -> resourceProvider.getString(StringRes.yandex_payment_method)
            PaymentMethod.MirPaymentMethod -> resourceProvider.getString(if (preferFullName) StringRes.payment_method_full_name else StringRes.mir_payment_method)
            PaymentMethod.SberPayPaymentMethod -> resourceProvider.getString(if (preferFullName) StringRes.payment_method_full_name else StringRes.sberpay_payment_method)
            PaymentMethod.TinkoffCreditPaymentMethod -> "Tinkoff credit"
            PaymentMethod.SplitPaymentMethod -> "Split"
            PaymentMethod.ChallengePollingMethod -> "ChallengePollingMethod"
        }
    }

    /**
     * Retryable is checked first, so an error that is both retryable and declined gets the
     * retryable text.
     */
    private fun resolveErrorRes(method: PaymentMethod.ErrorPaymentMethod): Int {
        return when {
            method.isRetryable -> StringRes.error_payment_method_retryable
            method.isDeclined -> StringRes.error_payment_method_declined
            else -> StringRes.error_payment_method_other
        }
    }
}
