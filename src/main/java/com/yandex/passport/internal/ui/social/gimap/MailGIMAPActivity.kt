/*
 * Builds the mail sign-in form in code and passes what the user typed to SmtpAuthInteraction. The
 * interaction then reports back through this screen's listener methods. createSession does the
 * sign-in itself, and the other callbacks either finish the screen with a result or show or log an
 * error. The fields are set in onCreate before anything can call back, and onDestroy cancels the
 * interaction.
 */
package com.yandex.passport.internal.ui.social.gimap

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.yandex.passport.R
import com.yandex.passport.api.AuthStep
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.LoginPropertiesResolver
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.interaction.SmtpAuthInteraction
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.social.gimap.GimapException.GimapErrorReason
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.util.resolveThemeRes
import com.yandex.passport.internal.util.ClassLoaderProvider

/**
 * The host of the mail-server (IMAP) sign-in, the router's mail route: the mailbox's address and
 * password, signed in through [SmtpAuthInteraction]. It finishes with the signed-in account's
 * DomikResult, or with "configuration_to_relogin_with" and the address when the service sends the
 * mailbox to sign in again another way (the router relaunches with it), or cancelled.
 */
internal class MailGIMAPActivity : AppCompatActivity(), SmtpAuthInteraction.SmtpAuthListener {

    /**
     * Resolved from the intent in onCreate; createSession reads its filter's primary environment
     * for the sign-in.
     */
    private lateinit var loginProperties: LoginProperties
    /**
     * Made in onCreate with this screen as its listener and cancelled in onDestroy.
     */
    private lateinit var interaction: SmtpAuthInteraction
    /**
     * Shows the interaction's error codes and, when one arrives, a failure reason's description.
     */
    private lateinit var errorView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme must run before super.onCreate and before any view is made, so the resolved
        // theme applies to the whole form.
        loginProperties = LoginPropertiesResolver.resolve(intent, ComponentProvider.getPassportProcessGlobalComponent().properties)
        setTheme(resolveThemeRes(loginProperties.theme, this))
        super.onCreate(savedInstanceState)
        // The extras' class loader is set before the read so the parceled PassportAccount can be
        // rebuilt; the one-argument getParcelable is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        val account = intent.extras?.apply { classLoader = ClassLoaderProvider.get() }?.getParcelable<PassportAccount>(KEY_ACCOUNT)
        interaction = SmtpAuthInteraction(this)

        val email = EditText(this).apply {
            setHint(R.string.passport_gimap_email_hint)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            // Prefilled with the stored account's login, falling back to the login hint.
            setText(account?.login ?: loginProperties.loginHint)
        }
        val password = EditText(this).apply {
            setHint(R.string.passport_gimap_password_hint)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val signIn = Button(this).apply {
            setText(R.string.passport_gimap_sign_in)
            setOnClickListener {
                // The texts go as typed, empty ones included; this form asks for no server host,
                // so it is always null.
                interaction.performSmtpAuth(GimapRequest(email.text.toString(), password.text.toString(), null))
            }
        }
        errorView = TextView(this)
        // The button is off while loading; a null value counts as not loading.
        interaction.isLoading.observe(this) { loading -> signIn.isEnabled = loading != true }
        interaction.errorCode.observe(this) { error -> errorView.text = error.errorCode }

        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(email)
            addView(password)
            addView(signIn)
            addView(errorView)
        })
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy.
        interaction.cancel()
        super.onDestroy()
    }

    /** Runs on the interaction's thread: the mailbox's master token, then the account stored. */
    override fun createSession(request: GimapRequest): PassportAccount =
        ComponentProvider.getPassportProcessGlobalComponent().modernAccountAuthorizer.loginWithPassword(
            loginProperties.filter.primaryEnvironment, request.credentials, request.password, null, AnalyticsFromValue.forExtAuth()
        )

    /**
     * Posted to the UI thread because the interaction may call back from another thread.
     */
    override fun onSessionReady(account: PassportAccount, request: GimapRequest) = runOnUiThread {
        setResult(RESULT_OK, Intent().putExtras(DomikResult.create(account, null, AuthStep.MAILISH_GIMAP).toBundle()))
        finish()
    }

    /**
     * The service's token goes under AccountManager's account-name key, next to the error type
     * that names the sign-in configuration to use instead.
     */
    override fun onAccountTokenReceived(token: String, errorType: GimapErrorType) = runOnUiThread {
        setResult(
            RESULT_OK,
            Intent().putExtra("configuration_to_relogin_with", errorType).putExtra(AccountManager.KEY_ACCOUNT_NAME, token)
        )
        finish()
    }

    override fun onFailureReason(reason: GimapErrorReason) {
        // Posted to the UI thread, as errorView is a view.
        runOnUiThread { errorView.text = reason.description }
    }

    /**
     * Refusal codes are only logged here and are not shown by this method.
     */
    override fun onErrorCode(errorCode: GimapErrorCode) = logError("Mail sign-in refused: ${errorCode.code}", null)

    override fun onError(e: Throwable) = logError("Mail sign-in failed", e)

    /**
     * Writes nothing unless the Logger is enabled; refusals pass a null throwable.
     */
    private fun logError(message: String, throwable: Throwable?) {
        if (Logger.isEnabled) {
            Logger.log(LogLevel.ERROR, null, message, throwable)
        }
    }

    companion object {
        /**
         * The same key is written by createIntent and read back in onCreate.
         */
        private const val KEY_ACCOUNT = "passport-gimap-account"

        /** The mailbox sign-in for [loginProperties]; [account] is the mail account already stored, if any. */
        fun createIntent(context: Context, loginProperties: LoginProperties, account: PassportAccount?): Intent =
            Intent(context, MailGIMAPActivity::class.java)
                .putExtras(loginProperties.toBundle())
                .putExtra(KEY_ACCOUNT, account)
    }
}
