package com.yandex.passport.internal.ui.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.yandex.passport.R
import com.yandex.passport.api.ThemeType

/**
 * Base of the small account dialogs ("signed in as", account not authorized): an avatar, a title,
 * a subtitle, a message, an optional action button and a dismiss button, themed by the
 * subclass's [getUiProperties]. The dismiss button calls [onDismiss].
 */
abstract class PassportBaseActivity : AppCompatActivity() {

    /** The theme the dialog is shown in; read before super.onCreate. */
    abstract fun getUiProperties(): ThemeType

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(dialogStyle(getUiProperties()))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.passport_activity_dialog)
        getDismissButton().setOnClickListener { onDismiss() }
    }

    /** The user closed the dialog; by default it just goes away. */
    protected open fun onDismiss() = dismiss()

    /** Screens that offer signing in again start it here; the base dialog offers none. */
    protected open fun startAuth(displayLogin: String?) = Unit

    /** Closes the dialog with whatever result is set. */
    protected fun dismiss() = finish()

    protected fun getAvatarView(): ImageView = findViewById(R.id.passport_dialog_avatar)

    protected fun getTitleView(): TextView = findViewById(R.id.passport_dialog_title)

    protected fun getSubtitleView(): TextView = findViewById(R.id.passport_dialog_subtitle)

    protected fun getMessageView(): TextView = findViewById(R.id.passport_dialog_message)

    protected fun getActionButton(): Button = findViewById(R.id.passport_dialog_action)

    protected fun getDismissButton(): View = findViewById(R.id.passport_dialog_dismiss)

    /** The dialog style per theme, as ui.util.ThemeUtils' getAutoLoginDialogStyle picks it. */
    private fun dialogStyle(theme: ThemeType): Int = when (theme) {
        ThemeType.LIGHT, ThemeType.LIGHT_CUSTOM -> R.style.Passport_Theme_AutoLoginDialog_Light
        ThemeType.DARK -> R.style.Passport_Theme_AutoLoginDialog_Dark
        ThemeType.FOLLOW_SYSTEM ->
            if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                R.style.Passport_Theme_AutoLoginDialog_Dark
            } else {
                R.style.Passport_Theme_AutoLoginDialog_Light
            }
    }
}
