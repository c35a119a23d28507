package com.yandex.passport.internal.ui.authsdk

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.properties.ProgressProperties

/**
 * The auth SDK screen's views: the account, a progress while the flow runs (with a cancel button
 * when [progressProperties] show one), and the app's request for consent: its client and scopes,
 * with allow and decline.
 */
class AuthSdkUi(activity: Activity, progressProperties: ProgressProperties) {

    private val account = TextView(activity)
    private val progress = ProgressBar(activity).apply { isIndeterminate = true }
    val cancel = Button(activity).apply {
        setText(R.string.passport_accept_auth_cancel)
        visibility = if (progressProperties.isYandexAccount()) View.VISIBLE else View.GONE
    }
    private val request = TextView(activity)
    val accept = Button(activity).apply { setText(R.string.passport_sdk_accept) }
    val decline = Button(activity).apply { setText(R.string.passport_sdk_decline) }
    private val consent = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        visibility = View.GONE
        listOf(request, accept, decline).forEach(::addView)
    }

    val root: View = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        listOf(account, progress, cancel, consent).forEach(::addView)
    }

    /** The account the flow is about; none while it is being chosen. */
    fun showAccount(passportAccount: PassportAccount?) {
        account.text = passportAccount?.getPrimaryDisplayName()
    }

    /** The app's request: [clientId] asks for [scopes], one a line; the progress gives way to it. */
    fun showRequest(clientId: String?, scopes: List<String>) {
        request.text = request.context.getString(R.string.passport_sdk_ask_access_text, clientId) + scopes.joinToString("\n", prefix = "\n")
        progress.visibility = View.GONE
        cancel.visibility = View.GONE
        consent.visibility = View.VISIBLE
    }

    /** The user allowed: the token is being fetched. */
    fun showProgress() {
        consent.visibility = View.GONE
        progress.visibility = View.VISIBLE
    }
}
