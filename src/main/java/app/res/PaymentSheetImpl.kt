package app.res

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.info.Environment
import app.model.AdditionalSettings
import app.money.Theme
import app.payment8.ConsoleLoggingMode
import app.payment8.Merchant
import app.payment8.PayerInfo
import com.yandex.payment.sdk.ui.payment.PaymentActivity
import navigation.NavExtras
import java.util.UUID

/**
 * The session PaymentSheetLauncher makes. Its listener is registered under a fresh key that every
 * intent carries as LOGGER_KEY, so the kit screens find it (ListenerRegistry).
 */
internal class PaymentSheetImpl(
    private val context: Context,
    private val payer: PayerInfo,
    private val merchant: Merchant,
    private val environment: Environment,
    private val additionalSettings: AdditionalSettings,
    private val consoleLoggingMode: ConsoleLoggingMode,
    listener: PaymentListener?,
    private val navExtras: NavExtras?,
) : PaymentSheet {

    private val listenerKey = UUID.randomUUID().toString()
    private var theme: Theme? = null

    init {
        listener?.let { ListenerRegistry.register(listenerKey, it) }
    }

    override fun setTheme(theme: Theme) {
        this.theme = theme
    }

    override fun createActivityIntent(activityClass: Class<*>): Intent =
        Intent(context, activityClass)
            .putExtra("com.yandex.payment.sdk.ui.network.extra.PAYER_DATA", payer)
            .putExtra("com.yandex.payment.sdk.ui.network.extra.MERCHANT_DATA", merchant)
            .putExtra("com.yandex.payment.sdk.ui.network.extra.ENVIRONMENT", environment)
            .putExtra("com.yandex.payment.sdk.ui.extra.ADDITIONAL_SETTINGS", additionalSettings)
            .putExtra("com.yandex.payment.sdk.ui.extra.CONSOLE_LOGGING_MODE", consoleLoggingMode as Parcelable)
            .putExtra("com.yandex.payment.sdk.ui.network.extra.LOGGER_KEY", listenerKey)
            .putExtra(EXTRA_THEME, theme?.resolveStyle(context)?.styleRes ?: 0)
            .apply { navExtras?.let { putExtra(EXTRA_NAV_EXTRAS, it) } }

    /** The kit's payment screen for a payment that ends at [url] (an SBP bank's return address). */
    override fun createIntentForUrl(url: String): Intent =
        createActivityIntent(PaymentActivity::class.java).putExtra(EXTRA_REDIRECT_URL, url)

    companion object {
        /** The style resource the kit screens are drawn with (0: their own). */
        const val EXTRA_THEME = "com.yandex.payment.sdk.ui.extra.THEME"
        const val EXTRA_REDIRECT_URL = "com.yandex.payment.sdk.ui.network.extra.REDIRECT_URL"
        const val EXTRA_NAV_EXTRAS = "com.yandex.payment.sdk.ui.extra.NAV_EXTRAS"
    }
}
