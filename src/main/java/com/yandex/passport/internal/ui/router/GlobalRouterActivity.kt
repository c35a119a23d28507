package com.yandex.passport.internal.ui.router

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.toPassportUid
import com.yandex.passport.internal.properties.AccountNotAuthorizedProperties
import com.yandex.passport.internal.properties.AuthByQrProperties
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.AccountNotAuthorizedActivity
import com.yandex.passport.internal.ui.AutoLoginActivity
import com.yandex.passport.internal.ui.tv.AuthInWebViewActivity
import com.yandex.passport.internal.uid.PassportUidBundler

/**
 * The SDK's intent hub: every public screen request is built here. A sign-in request opens this
 * activity, which routes it as [LoginRouterActivity] does; the other requests open their own
 * screens with their properties in the extras the screens read.
 */
internal class GlobalRouterActivity : LoginRouterActivity() {

    companion object {

        private const val KEY_CLOSE_ON_ERROR = "close-on-error"
        private const val KEY_SCREEN_NAME = "screen-name"

        /** Sign-in through the router; the properties travel in the bundle LoginRouterActivity resolves. */
        fun createIntent(
            context: Context,
            loginProperties: LoginProperties,
            closeOnError: Boolean = false,
            screenName: String? = null,
        ): Intent = Intent(context, GlobalRouterActivity::class.java)
            .putExtras(loginProperties.toBundle())
            .putExtra(KEY_CLOSE_ON_ERROR, closeOnError)
            .putExtra(KEY_SCREEN_NAME, screenName)

        /** Sign-in by QR in a WebView (the router's auto-login route). */
        fun createLoginIntent(context: Context, authByQrProperties: AuthByQrProperties): Intent =
            Intent(context, AuthInWebViewActivity::class.java).putExtras(authByQrProperties.toBundle())

        /** The "signed in as" dialog for [uid]: the dialog reads the uid and its properties from the extras. */
        fun createAutoLoginIntent(
            context: Context,
            uid: PassportUid,
            autoLoginProperties: AutoLoginProperties,
        ): Intent = Intent(context, AutoLoginActivity::class.java)
            .putExtras(PassportUidBundler.toBundle(uid.toPassportUid()))
            .putExtras(autoLoginProperties.toBundle())

        /** Re-sign-in for an account the service no longer accepts. */
        fun createExtendedIntent(context: Context, properties: AccountNotAuthorizedProperties): Intent =
            Intent(context, AccountNotAuthorizedActivity::class.java).putExtras(properties.toBundle())
    }
}
