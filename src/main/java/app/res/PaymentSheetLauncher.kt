/*
 * Builds a configured entry point for opening a payment sheet. The builder collects a context, an
 * environment and a logging mode, and build() turns them into a launcher. Creating the launcher
 * also creates an Auth session in payment-sheet dialog mode. Each launch call then constructs a
 * new PaymentSheetImpl from the launcher's settings and the payer, merchant and options passed to
 * that call.
 */
package app.res

import android.content.Context
import app.model.AdditionalSettings
import app.money.Theme
import app.money.ThemeMode
import navigation.NavExtras
import app.auth.Auth
import app.payment8.ConsoleLoggingMode
import app.info.Environment
import app.payment8.InitMode
import app.payment8.Merchant
import app.payment8.PayerInfo

class PaymentSheetLauncher private constructor(
    private val context: Context,
    private val environment: Environment,
    private val consoleLoggingMode: ConsoleLoggingMode,
) {

    /**
     * Created along with the launcher, so it already exists when build() returns.
     */
    private val session = Auth(
        context,
        environment,
        consoleLoggingMode,
        InitMode.PAYMENT_SDK_DIALOG
    )

    /**
     * The theme is set after the sheet is constructed. With only payer and merchant given, the
     * sheet gets default settings, the light theme, and no listener or nav extras.
     */
    fun launch(
        payer: PayerInfo,
        merchant: Merchant,
        additionalSettings: AdditionalSettings = AdditionalSettings.AdditionalSettingsBuilder().build(),
        theme: Theme = ThemeMode.LIGHT,
        listener: PaymentListener? = null,
        navExtras: NavExtras? = null,
    ): PaymentSheet = PaymentSheetImpl(
        context.applicationContext,
        payer,
        merchant,
        environment,
        additionalSettings,
        consoleLoggingMode,
        listener,
        navExtras
    ).apply { setTheme(theme) }

    class PaymentSheetLauncherBuilder {
        private var context: Context? = null
        private var environment: Environment = Environment.PRODUCTION
        private var consoleLoggingMode: ConsoleLoggingMode = ConsoleLoggingMode.AUTOMATIC

        fun setContext(context: Context): PaymentSheetLauncherBuilder {
            // Only the application context is kept.
            this.context = context.applicationContext
            return this
        }

        fun setEnvironment(environment: Environment): PaymentSheetLauncherBuilder {
            this.environment = environment
            return this
        }

        fun setConsoleLoggingMode(consoleLoggingMode: ConsoleLoggingMode): PaymentSheetLauncherBuilder {
            this.consoleLoggingMode = consoleLoggingMode
            return this
        }

        /**
         * Throws IllegalArgumentException if setContext was never called; environment and logging
         * mode fall back to PRODUCTION and AUTOMATIC.
         */
        fun build(): PaymentSheetLauncher = PaymentSheetLauncher(
            context ?: throw IllegalArgumentException("Provide application context"),
            environment,
            consoleLoggingMode
        )
    }
}
