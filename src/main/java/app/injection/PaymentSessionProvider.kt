/*
 * Holds one process-wide AppComponent and rebuilds it when the event listener key changes.
 * fromIntent reads the payer, merchant, settings, environment, logging mode and logger key from
 * intent extras and forwards them to getOrCreate. Under a lock on this object, getOrCreate returns
 * the cached component when the key matches. Otherwise it records the new key and calls
 * buildSession. buildSession builds the Dagger component from the context, payer, merchant,
 * environment and logging mode, then stores it as the cached session.
 */
package app.injection

import android.content.Context
import android.content.Intent
import app.model.AdditionalSettings
import app.payment2.DeviceInfo
import app.payment8.ActivityLauncher
import app.payment8.ConsoleLoggingMode
import app.info.Environment
import app.payment8.Merchant
import app.payment8.PayerInfo

object PaymentSessionProvider {

    @Volatile
    private var session: AppComponent? = null

    /**
     * The key the cached session was built for. It is null until the first build, so the first
     * call with a non-null key always builds.
     */
    @Volatile
    private var cachedKey: String? = null

    private fun buildSession(
        context: Context,
        payer: PayerInfo,
        merchant: Merchant,
        additionalSettings: AdditionalSettings,
        environment: Environment,
        eventListenerKey: String,
        consoleLoggingMode: ConsoleLoggingMode,
        extraConfig: ActivityLauncher?
    ): AppComponent {
        // The session's graph over the built clients (SessionPaymentApi); PaymentComponents, the kit
        // module over the whole settings, is out, so the settings and the extra config stay unused here.
        val built = DaggerAppComponent.builder()
            .context(context)
            .payer(payer)
            .merchant(merchant)
            .environment(environment)
            .consoleLoggingMode(consoleLoggingMode)
            .build()
        // Storing the component here is what lets the next getOrCreate call with the same key
        // return this instance.
        session = built
        return built
    }

    fun fromIntent(context: Context, intent: Intent?): AppComponent {
        // Each extra is cast to a non-null type, so a null intent or a missing extra throws here,
        // before any cached component is looked up.
        val payer = intent?.getParcelableExtra<PayerInfo>("com.yandex.payment.sdk.ui.network.extra.PAYER_DATA") as PayerInfo
        val merchant = intent.getParcelableExtra<Merchant>("com.yandex.payment.sdk.ui.network.extra.MERCHANT_DATA") as Merchant
        val additionalSettings = intent.getParcelableExtra<AdditionalSettings>("com.yandex.payment.sdk.ui.extra.ADDITIONAL_SETTINGS") as AdditionalSettings
        val environment = intent.getSerializableExtra("com.yandex.payment.sdk.ui.network.extra.ENVIRONMENT") as Environment
        val consoleLoggingMode = intent.getParcelableExtra<ConsoleLoggingMode>("com.yandex.payment.sdk.ui.extra.CONSOLE_LOGGING_MODE") as ConsoleLoggingMode
        // getStringExtra may return null. The raw value goes through DeviceInfo.toListenerKey to
        // form the cache key.
        val loggerKey = intent.getStringExtra("com.yandex.payment.sdk.ui.network.extra.LOGGER_KEY")

        return getOrCreate(
            context,
            payer,
            merchant,
            additionalSettings,
            environment,
            DeviceInfo.toListenerKey(loggerKey),
            consoleLoggingMode
        )
    }

    // Reuses the cached component while the event listener key stays the same.
    fun getOrCreate(
        context: Context,
        payer: PayerInfo,
        merchant: Merchant,
        additionalSettings: AdditionalSettings,
        environment: Environment,
        eventListenerKey: String,
        consoleLoggingMode: ConsoleLoggingMode,
        extraConfig: ActivityLauncher? = null
    ): AppComponent {
        // The lock makes the check and the rebuild one step. For example, a call with key "a"
        // builds, a second "a" reuses that build, "b" replaces it, and a later "a" builds again.
        synchronized(this) {
            val existing = session
            // Only the key is compared. A later call with the same key but a different payer,
            // merchant or environment still gets the old component.
            if (existing != null && cachedKey == eventListenerKey) {
                return existing
            }

            cachedKey = eventListenerKey
            return buildSession(
                context,
                payer,
                merchant,
                additionalSettings,
                environment,
                eventListenerKey,
                consoleLoggingMode,
                extraConfig
            )
        }
    }
}
