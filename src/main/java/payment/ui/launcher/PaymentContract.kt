/*
 * Turns an input Bundle into the launch Intent for the payment activity and wraps whatever comes
 * back. createIntent reads six values from fixed Bundle keys: environment, payer, settings,
 * payment token, selected method and merchant. When all six are present, it builds a sheet
 * launcher for the environment and picks a theme mode from ThemeUtils. It then creates the
 * activity intent through the sheet. The token and method are copied back onto that intent under
 * the same keys they were read from, and the intent is flagged as the transport-cards flow.
 * parseResult wraps the code and intent as received.
 */
package payment.ui.launcher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.payment.sdk.ui.payment.PaymentActivity
import app.info.Environment
import app.payment8.Merchant
import app.payment8.PayerInfo
import app.payment8.PaymentMethod
import app.payment8.PaymentToken
import app.res.PaymentSheet
import app.res.PaymentSheetLauncher
import app.model.AdditionalSettings
import app.money.ThemeMode

internal class PaymentContract : ActivityResultContract<Bundle?, PaymentActivityResult>() {

    override fun createIntent(context: Context, input: Bundle?): Intent {

        val environment = input?.getSerializable("com.yandex.payment.sdk.ui.network.extra.ENVIRONMENT") as? Environment
        val payer = input?.getParcelable<PayerInfo>("com.yandex.payment.sdk.ui.network.extra.PAYER_DATA")
        val additionalSettings = input?.getParcelable<AdditionalSettings>("com.yandex.payment.sdk.ui.extra.ADDITIONAL_SETTINGS")
        val paymentToken = input?.getParcelable<PaymentToken>("com.yandex.payment.sdk.ui.network.extra.PAYMENT_TOKEN")
        val paymentMethod = input?.getParcelable<PaymentMethod>("com.yandex.payment.sdk.ui.network.extra.SELECTED_METHOD")
        val merchant = input?.getParcelable<Merchant>("com.yandex.payment.sdk.ui.network.extra.MERCHANT_DATA")

        // Any missing value, or a null Bundle, skips the launcher entirely and returns an empty
        // Intent without a component.
        if (environment != null && payer != null && additionalSettings != null && paymentToken != null && paymentMethod != null && merchant != null) {
            val launcher: PaymentSheetLauncher = PaymentSheetLauncher.PaymentSheetLauncherBuilder()
                .setContext(context)
                .setEnvironment(environment)
                .build()
            // Uses the same light-or-dark rule as BindCardContract, so both flows open with a
            // matching theme for the same settings.
            val isLightTheme = ThemeUtils.isLightTheme(context)
            val themeMode = if (isLightTheme) ThemeMode.LIGHT else ThemeMode.DARK
            val paymentSheet = launcher.launch(payer, merchant, additionalSettings, themeMode) as PaymentSheet
            val intent = paymentSheet.createActivityIntent(PaymentActivity::class.java)
            // The sheet-built intent does not get the token and method from launch, so they are
            // added here explicitly.
            intent.putExtra("com.yandex.payment.sdk.ui.network.extra.PAYMENT_TOKEN", paymentToken)
            intent.putExtra("com.yandex.payment.sdk.ui.network.extra.SELECTED_METHOD", paymentMethod)
            intent.putExtra("EXTRA_IS_TRANSPORT_CARDS_FLOW", true)
            return intent
        } else {
            return Intent()
        }
    }

    /**
     * resultCode is passed positionally and intent by name; both go into the wrapper unchanged.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = PaymentActivityResult(
        resultCode,
        intent = intent
    )
}
