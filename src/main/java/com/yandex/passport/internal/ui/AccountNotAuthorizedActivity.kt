/*
 * Shows a screen naming a stored account and offers to start login for it. onCreate parses
 * properties from the extras, looks the account up by uid and fills the title, subtitle, message
 * and avatar. The action button calls startAuth, which opens the global router for a result, and
 * that result becomes this activity's own. An avatar download may run and is cancelled in
 * onDestroy.
 */
package com.yandex.passport.internal.ui

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.res.ResourcesCompat
import android.view.View
import com.yandex.passport.R
import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.logger.ErrorLogger
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.properties.AccountNotAuthorizedProperties
import com.yandex.passport.internal.ui.base.PassportBaseActivity
import com.yandex.passport.internal.ui.router.GlobalRouterActivity
import com.yandex.passport.legacy.UiUtil
import com.yandex.passport.legacy.lx.Cancellable

class AccountNotAuthorizedActivity : PassportBaseActivity() {

    /**
     * Set first in onCreate, on both the success and failure paths, because getUiProperties reads
     * it.
     */
    private lateinit var properties: AccountNotAuthorizedProperties
    /**
     * Pending avatar download, kept so onDestroy can cancel it; stays null when no usable avatar
     * url existed.
     */
    private var avatarLoadTask: Cancellable? = null

    override fun getUiProperties(): ThemeType {
        return properties.theme
    }

    /**
     * Login runs with the properties' uid; a null displayLogin keeps the login hint already in the
     * login properties.
     */
    override fun startAuth(displayLogin: String?) {
        UiEventReporter.reportAccountNotAuthorizedLogin()
        getDismissButton().visibility = HIDDEN_VISIBILITY
        val resultLoginProperties = properties.loginProperties.copy(
            uid = properties.uid,
            loginHint = displayLogin ?: properties.loginProperties.loginHint
        )
        startActivityForResult(GlobalRouterActivity.createIntent(this, resultLoginProperties), REQUEST_CODE)
    }

    override fun onDismiss() {
        UiEventReporter.reportAccountNotAuthorizedCancel()
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Only the login request started in startAuth is handled here; its result code and data are
     * passed on unchanged, with no transition animation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE) {
            overridePendingTransition(0, 0)
            setResult(resultCode, data)
            dismiss()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // Missing extras throw from the not-null assertion and also land in the catch block.
            properties = AccountNotAuthorizedProperties.fromBundle(intent.extras!!)
        } catch (e: Exception) {
            // Default properties give getUiProperties a theme, super.onCreate still runs as the
            // framework requires, and the activity finishes without showing anything.
            properties = AccountNotAuthorizedProperties.createDefault()
            super.onCreate(savedInstanceState)
            finish()
            if (ErrorLogger.isEnabled()) {
                ErrorLogger.log("", e)
            }
            return
        }

        super.onCreate(savedInstanceState)
        // Reports the shown event only on a fresh start, not after recreation from saved state.
        if (savedInstanceState == null) {
            UiEventReporter.reportAccountNotAuthorizedShown()
        }

        val component: PassportProcessGlobalComponent = ComponentProvider.getPassportProcessGlobalComponent()
        val imageLoadingClient = component.imageLoadingClient
        val account = component.accountsRetriever.retrieve()
            .getAccount(PassportUidMapper.convertToCoreUid(properties.uid))

        // No stored account matches the uid, so there is nothing to show.
        if (account == null) {
            finish()
            return
        }

        val displayName = account.getDisplayName()
        // A null or empty display name falls back to the primary display name.
        val title = if (TextUtils.isEmpty(displayName)) account.getPrimaryDisplayName() else displayName
        getTitleView().text = getString(R.string.passport_account_not_authorized_title, title)
        getSubtitleView().text = account.getSecondaryDisplayName()
        UiUtil.setTextWithDefault(getMessageView(), properties.currentLogin, R.string.passport_account_not_authorized_default_message)
        getActionButton().setText(R.string.passport_account_not_authorized_action)

        val avatarUrl = account.getAvatarUrl()
        // The download starts only for a non-null, valid url on an account whose avatar is not
        // flagged empty; success sets the bitmap, failure is only logged.
        if (avatarUrl != null && UrlUtils.isValidUrl(avatarUrl) && !account.isAvatarEmpty()) {
            // The avatar url was already checked above
            avatarLoadTask = imageLoadingClient.load(account.getAvatarUrl()!!).asTask()
                .subscribe(
                    { bitmap: Bitmap? -> setAvatarBitmap(bitmap) },
                    { throwable: Throwable -> logAvatarError(throwable) }
                )
        }
        // The default user icon is set unconditionally as the placeholder.
        getAvatarView().setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.passport_ico_user, theme))
        getActionButton().visibility = View.VISIBLE
        getActionButton().setOnClickListener { view: View -> onActionClick(account, view) }
    }

    protected override fun onDestroy() {
        if (avatarLoadTask != null) {
            avatarLoadTask!!.cancel()
        }
        super.onDestroy()
    }

    /**
     * The account is the one captured in onCreate; its display login becomes the login hint.
     */
    private fun onActionClick(account: PassportAccount, view: View) {
        startAuth(account.getDisplayLogin())
    }

    private fun setAvatarBitmap(bitmap: Bitmap?) {
        getAvatarView().setImageBitmap(bitmap)
    }

    private fun logAvatarError(throwable: Throwable) {
        if (Logger.isEnabled) {
            Logger.log(LogLevel.ERROR, null, "Error loading avatar", throwable)
        }
    }

    companion object {
        private const val REQUEST_CODE = 1
        private const val HIDDEN_VISIBILITY = View.GONE
    }
}
