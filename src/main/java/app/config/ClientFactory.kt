/*
 * Builds a payment-sheet intent factory for one user by combining fixed auth options, a merchant
 * made from the service token, per-call settings and the theme the theme flow holds right now.
 * createClient sets up a launcher with the provider's environment and a logging mode taken from
 * the enabled flag. It then launches with payer info, the merchant, the settings and the resolved
 * theme. The auth options and the merchant are created lazily on first use and reused by every
 * later client.
 */
package app.config

import android.content.Context
import app.info.Environment
import app.info.EnvironmentProvider
import app.model.AdditionalSettings
import app.model.AuthMode
import app.model.AuthOptions
import app.model.LegalInfoMapper
import app.model.TimeoutFlag
import app.payment8.AppInfo
import app.payment8.ConsoleLoggingMode
import app.payment8.FormStateListener
import app.payment8.JsonMapper
import app.payment8.Merchant
import app.payment8.PayerInfo
import app.res.IntentFactory
import app.res.PaymentListener
import app.res.PaymentSheetLauncher
import app.theme.ThemeFlow
import payment.sdk.ThemeProvider
import payments.User

class ClientFactory(
    private val enabled: Boolean,
    private val serviceToken: String,
    private val themeProvider: ThemeProvider,
    private val environmentProvider: EnvironmentProvider,
    private val themeFlow: ThemeFlow,
) {

    /**
     * Created on first access and shared by all clients; the sheet asks for authorization only
     * when the user is not yet authorized.
     */
    private val baseOptionsLazy = lazy {
        AuthOptions.Builder()
            .setMode(AuthMode.SHOW_IF_NOT_AUTHORIZED)
            .setEnabled(true)
            .build()
    }

    /**
     * Created once from the service token, so every client built by this factory gets the same
     * Merchant instance.
     */
    private val tokenHolderLazy = lazy {
        Merchant(serviceToken)
    }

    private val tokenHolder: Merchant get() = tokenHolderLazy.value
    private val baseOptions: AuthOptions get() = baseOptionsLazy.value


    /**
     * The environment and the theme are read on each call, so a change in the provider or the
     * theme flow between calls shows up in the next client.
     */
    fun createClient(
        context: Context,
        user: User,
        title: String?,
        isTest: Boolean,
        eventListener: PaymentListener,
        withTimeout: Boolean = false,
    ): IntentFactory = PaymentSheetLauncher.PaymentSheetLauncherBuilder()
        .setContext(context)
        .setEnvironment(environmentProvider.environment.toEnvironment())
        .setConsoleLoggingMode(
            if (enabled) ConsoleLoggingMode.ENABLED else ConsoleLoggingMode.DISABLED
        )
        .build()
        .launch(
            payer = buildUserInfo(user),
            merchant = tokenHolder,
            additionalSettings = buildConfig(context, title, isTest, withTimeout),
            theme = themeProvider.resolve(themeFlow.value),
            listener = eventListener,
        )


    /**
     * All three JsonMapper flags follow isTest, so a test call turns them all on and a production
     * call turns them all off.
     */
    private fun buildConfig(
        context: Context,
        title: String?,
        isTest: Boolean,
        withTimeout: Boolean
    ) = AdditionalSettings.AdditionalSettingsBuilder()
        .setAppInfo(AppInfo(null, null, context.packageName))
        .setFormStateListener(FormStateListener.create())
        .setShowLogo(true)
        .setAuthOptions(baseOptions)
        .setVerbose(true)
        .setAnalytics(true)
        .setJsonMapper(
            JsonMapper(
                isTestFlag = isTest,
                savePaymentMethodOptedInFlag = isTest,
                addCardExpandedFlag = isTest
            )
        )
        .setTitle(title)
        .setLayout(LegalInfoMapper.COMPACT_WIDTH).apply {
            // apply returns the builder itself, so build() runs whether or not the timeout flag
            // was set; without the flag the builder's own default is kept.
            if (withTimeout) {
                setTimeoutFlag(TimeoutFlag(enabled = true))
            }
        }
        .build()

    /**
     * Only the OAuth token and the user id are passed, and the uid is null when the user has no
     * id.
     */
    private fun buildUserInfo(user: User) = PayerInfo(
        oauthToken = user.oauthToken,
        email = null,
        uid = user.id?.toString(),
        firstName = null,
        lastName = null,
        phone = null
    )

    /**
     * The when is an expression and must cover every constant, so a new Environment constant fails
     * to compile until it is mapped here.
     */
    private fun Environment.toEnvironment() = when (this) {
        Environment.TESTING -> Environment.TESTING
        Environment.PRODUCTION -> Environment.PRODUCTION
    }
}
