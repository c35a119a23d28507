package com.yandex.passport.internal.ui.challenge.logout

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.R
import com.yandex.passport.internal.account.convertToCoreUid
import com.yandex.passport.internal.properties.LogoutProperties
import com.yandex.passport.internal.properties.SessionProperties
import com.yandex.passport.internal.ui.challenge.ChallengeViewModelHolder.ChallengeEvent
import com.yandex.passport.internal.ui.challenge.logout.bottomsheet.LogoutAction
import com.yandex.passport.internal.ui.challenge.logout.bottomsheet.LogoutBottomSheetViewModel
import com.yandex.passport.internal.ui.challenge.logout.bottomsheet.LogoutEffect
import com.yandex.passport.internal.ui.common.web.WebData
import com.yandex.passport.internal.ui.router.GlobalRouterActivity
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The logout challenge's host screen: it reads LogoutProperties from its extras, lets the user
 * choose on the logout sheet (one button per choice), runs the chosen logout and finishes with
 * the outcome as the logout contract reads it: RESULT_OK when logged out, RESULT_CANCELED when
 * the user backed out, code 13 with the cause under "exception" when it failed.
 */
internal class LogoutActivity : AppCompatActivity() {

    private val sheetViewModel by lazy {
        ViewModelProvider(this, LogoutBottomSheetViewModel.INITIALIZER_KEY)[LogoutBottomSheetViewModel::class.java]
    }
    private val logoutUi by lazy { ViewModelProvider(this)[LogoutUi::class.java] }
    private val deleteAccount = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { finishWith(it.resultCode, it.data) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val properties = LogoutProperties.fromBundle(checkNotNull(intent.extras) { "no extras data" })
        setContentView(R.layout.passport_logout_sheet)
        bindWish(R.id.passport_logout_delete, LogoutAction.DELETE_ACCOUNT)
        bindWish(R.id.passport_logout_this_app, LogoutAction.LOGOUT_THIS_APP)
        bindWish(R.id.passport_logout_all_apps, LogoutAction.LOGOUT_ALL_APPS)
        // With no choice of target the one exit button logs out of all apps, as the sheet does.
        bindWish(R.id.passport_logout_exit, LogoutAction.LOGOUT_ALL_APPS)
        bindWish(R.id.passport_logout_cancel, LogoutAction.CANCEL)
        // Collected from now on: the sheet's effects are not replayed to a late collector.
        lifecycleScope.launch { sheetViewModel.buttons.collect(::showButtons) }
        lifecycleScope.launch { sheetViewModel.events.collect { handleEffect(it) } }
        if (savedInstanceState == null) {
            sheetViewModel.start(properties)
        }
    }

    private fun bindWish(id: Int, action: LogoutAction) {
        findViewById<View>(id).setOnClickListener { sheetViewModel.handleWish(action) }
    }

    private fun showButtons(state: LogoutBottomSheetViewModel.ButtonsState) {
        if (state !is LogoutBottomSheetViewModel.ButtonsState.ShowButtons) return
        fun show(id: Int, visible: Boolean) {
            findViewById<View>(id).visibility = if (visible) View.VISIBLE else View.GONE
        }
        show(R.id.passport_logout_title, true)
        show(R.id.passport_logout_delete, state.showDelete)
        show(R.id.passport_logout_this_app, state.showLogoutOnDevice)
        show(R.id.passport_logout_all_apps, state.showLogoutOnDevice)
        show(R.id.passport_logout_exit, !state.showLogoutOnDevice)
        show(R.id.passport_logout_cancel, true)
    }

    private fun handleEffect(effect: LogoutEffect) {
        when (effect) {
            LogoutEffect.CollapseRequested -> finishWith(RESULT_CANCELED, null)
            is LogoutEffect.LogoutRequested -> logout(effect.properties, effect.mode)
            // Deleting an account is the delete-forever screen's job: its outcome is this screen's.
            is LogoutEffect.DeleteAccountRequested -> deleteAccount.launch(GlobalRouterActivity.createDeleteAccountIntent(
                this, SessionProperties(effect.properties.uid, effect.properties.theme, effect.properties.userContext)))
            is LogoutEffect.LogoutFailed -> finishWithFailure(effect.throwable)
        }
    }

    /** Runs the chosen logout as the account's challenge and finishes with its outcome. */
    private fun logout(properties: LogoutProperties, mode: LogoutMode) {
        // The choice is made: the sheet goes while the logout runs.
        findViewById<View>(R.id.passport_logout_sheet).visibility = View.GONE
        logoutUi.behaviour = when (mode) {
            LogoutMode.DROP_CLIENT_TOKEN -> LogoutAction.LOGOUT_THIS_APP
            LogoutMode.DROP_X_TOKEN -> LogoutAction.LOGOUT_ALL_APPS
        }
        lifecycleScope.launch {
            val success = logoutUi.obtainModel(properties.uid.convertToCoreUid(), properties.theme)
                .onEach { if (it is ChallengeEvent.Web) showPage(it.data) }
                .filterIsInstance<ChallengeEvent.Result>()
                .first().result
            val failure = logoutUi.failure
            when {
                success -> finishWith(RESULT_OK, null)
                failure != null -> finishWithFailure(failure)
                else -> finishWith(RESULT_CANCELED, null)
            }
        }
    }

    /** Shows the challenge page; each url it goes to is handed to it until it ends. */
    private fun showPage(data: WebData) {
        val webView = WebView(this)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                data.onUrl(url)
            }
        }
        setContentView(webView)
        webView.loadUrl(data.case.startUrl)
    }

    private fun finishWithFailure(throwable: Throwable) {
        finishWith(RESULT_FAILED, Intent().putExtra(KEY_EXCEPTION, throwable))
    }

    private fun finishWith(code: Int, data: Intent?) {
        setResult(code, data)
        finish()
    }

    private companion object {
        /** The result code and extra under which AuthResult.parse reads a failure. */
        const val RESULT_FAILED = 13
        const val KEY_EXCEPTION = "exception"
    }
}
