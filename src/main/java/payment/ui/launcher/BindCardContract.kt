/*
 * Turns an input Bundle into the launch Intent for the card-binding activity and wraps whatever
 * comes back. createIntent reads the environment, payer, merchant and additional settings from
 * fixed Bundle keys. When all four are present, it builds a sheet launcher for that environment
 * and picks a light or dark theme mode. It then has the sheet create the activity intent and marks
 * that intent as the transport-cards flow. parseResult passes the result code and intent through
 * unchanged as a PaymentActivityResult.
 */
package payment.ui.launcher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.payment.sdk.ui.bind.BindCardActivity
import app.info.Environment
import app.payment8.Merchant
import app.payment8.PayerInfo
import app.res.PaymentSheet
import app.res.PaymentSheetLauncher
import app.model.AdditionalSettings
import app.money.ThemeMode

internal class BindCardContract : ActivityResultContract<Bundle?, PaymentActivityResult>() {

    override fun createIntent(context: Context, input: Bundle?): Intent {

        val environment = input?.getSerializable("com.yandex.payment.sdk.ui.network.extra.ENVIRONMENT") as? Environment
        val payer = input?.getParcelable<PayerInfo>("com.yandex.payment.sdk.ui.network.extra.PAYER_DATA")
        val merchant = input?.getParcelable<Merchant>("com.yandex.payment.sdk.ui.network.extra.MERCHANT_DATA")
        val additionalSettings = input?.getParcelable<AdditionalSettings>("com.yandex.payment.sdk.ui.extra.ADDITIONAL_SETTINGS")

        // All four values are required; a null input or any single missing value yields a bare
        // Intent with no target component.
        if (environment != null && payer != null && merchant != null && additionalSettings != null) {
            val launcher: PaymentSheetLauncher = PaymentSheetLauncher.PaymentSheetLauncherBuilder()
                .setContext(context)
                .setEnvironment(environment)
                .build()
            // The theme comes from the shared ThemeHolder through ThemeUtils, so a SYSTEM_DEFAULT
            // setting on API 29+ in night mode gives DARK here.
            val isLightTheme = ThemeUtils.isLightTheme(context)
            val themeMode = if (isLightTheme) ThemeMode.LIGHT else ThemeMode.DARK
            // The cast throws ClassCastException if launch returns anything other than a
            // PaymentSheet.
            val paymentSheet = launcher.launch(payer, merchant, additionalSettings, themeMode) as PaymentSheet
            val intent = paymentSheet.createActivityIntent(BindCardActivity::class.java)
            intent.putExtra("EXTRA_IS_TRANSPORT_CARDS_FLOW", true)
            return intent
        } else {
            return Intent()
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?) = PaymentActivityResult(
        resultCode = resultCode,
        intent = intent
    )
}
