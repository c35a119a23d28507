/*
 * Shows a notice naming the account whose uid is in the intent extras, with a message from the
 * properties and the account's avatar. It registers no action button: the screen only informs and
 * is left by dismissal or finish. Every exit reports RESULT_OK with the launching intent as data,
 * and an avatar download, if started, is cancelled in onDestroy.
 */
package com.yandex.passport.internal.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.res.ResourcesCompat
import com.yandex.passport.R
import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.logger.ErrorLogger
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.ui.base.PassportBaseActivity
import com.yandex.passport.internal.uid.PassportUidBundler
import com.yandex.passport.legacy.UiUtil
import com.yandex.passport.legacy.lx.Cancellable

class AutoLoginActivity : PassportBaseActivity() {

    private var avatarLoadTask: Cancellable? = null
    private lateinit var properties: AutoLoginProperties

    /**
     * Every finish path, including the early exits in onCreate, returns RESULT_OK with the
     * launching intent as data.
     */
    override fun finish() {
        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun getUiProperties(): ThemeType {
        return properties.theme
    }

    /**
     * finish sets the same result again, so dismissal and any other exit look identical to the
     * caller.
     */
    override fun onDismiss() {
        setResult(RESULT_OK, intent)
        finish()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        try {
            properties = AutoLoginProperties.fromBundle(intent.extras!!)
        } catch (e: Exception) {
            // If parsing fails, default properties keep getUiProperties usable, super.onCreate
            // still runs, and the activity finishes, still reporting RESULT_OK.
            properties = AutoLoginProperties.createDefault()
            super.onCreate(savedInstanceState)
            finish()
            if (ErrorLogger.isEnabled()) {
                ErrorLogger.log("", e)
            }
            return
        }

        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            UiEventReporter.reportAutoLoginShown()
        }

        val componentProvider: PassportProcessGlobalComponent = ComponentProvider.getPassportProcessGlobalComponent()
        val imageLoadingClient = componentProvider.imageLoadingClient
        val accountsRetriever = componentProvider.accountsRetriever
        // The uid is read from the raw extras, separately from the parsed properties.
        val uid = PassportUidBundler.requireUid(intent.extras!!)
        val account = accountsRetriever.retrieve().getAccount(PassportUidMapper.convertToCoreUid(uid))

        // An unknown uid ends the activity at once, again with RESULT_OK.
        if (account == null) {
            finish()
            return
        }

        val displayName = account.getDisplayName()
        // A null or empty display name falls back to the primary display name.
        val title = if (TextUtils.isEmpty(displayName)) account.getPrimaryDisplayName() else displayName
        getTitleView().text = getString(R.string.passport_autologin_text, title)
        getSubtitleView().text = account.getSecondaryDisplayName()
        UiUtil.bindText(getMessageView(), properties.message)

        val avatarUrl = account.getAvatarUrl()
        // Downloads only for a non-null valid url on an account not flagged as having an empty
        // avatar; the task is kept for cancellation in onDestroy.
        if (avatarUrl != null && UrlUtils.isValidUrl(avatarUrl) && !account.isAvatarEmpty()) {
            avatarLoadTask = imageLoadingClient.load(account.getAvatarUrl()!!).asTask().subscribe(
                { bitmap: Bitmap? -> setAvatarBitmap(bitmap) },
                { throwable: Throwable -> logAvatarError(throwable) }
            )
        }
        // The default user icon is set as the placeholder regardless of the download.
        getAvatarView().setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.passport_ico_user, theme))
    }

    protected override fun onDestroy() {
        if (avatarLoadTask != null) {
            avatarLoadTask!!.cancel()
        }
        super.onDestroy()
    }

    private fun setAvatarBitmap(bitmap: Bitmap?) {
        getAvatarView().setImageBitmap(bitmap)
    }

    private fun logAvatarError(throwable: Throwable) {
        if (Logger.isEnabled) {
            Logger.log(
                LogLevel.ERROR,
                null,
                "Error loading avatar",
                throwable
            )
        }
    }
}
