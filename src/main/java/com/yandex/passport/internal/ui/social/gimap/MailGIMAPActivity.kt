package com.yandex.passport.internal.ui.social.gimap

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.properties.LoginProperties

/**
 * The host of the mail-server (IMAP) sign-in, the router's mail route. Its form and request
 * (GimapRequest, GimapErrorCode, the SMTP sign-in's parts) are not in the build, so the screen
 * finishes at once as cancelled, which the router passes on.
 */
internal class MailGIMAPActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        private const val KEY_ACCOUNT = "passport-gimap-account"

        /** The mailbox sign-in for [loginProperties]; [account] is the mail account already stored, if any. */
        fun createIntent(context: Context, loginProperties: LoginProperties, account: PassportAccount?): Intent =
            Intent(context, MailGIMAPActivity::class.java)
                .putExtras(loginProperties.toBundle())
                .putExtra(KEY_ACCOUNT, account)
    }
}
