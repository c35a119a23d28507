package com.yandex.passport.internal.ui.router

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.ThemeType
import com.yandex.passport.api.toPassportUid
import com.yandex.passport.internal.entities.ClientCredentials
import com.yandex.passport.internal.properties.AccountNotAuthorizedProperties
import com.yandex.passport.internal.properties.AccountProperties
import com.yandex.passport.internal.properties.AuthByQrProperties
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.properties.DeleteAccountProperties
import com.yandex.passport.internal.properties.FilterHolderProperties
import com.yandex.passport.internal.properties.FilterProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.LogoutProperties
import com.yandex.passport.internal.properties.ProgressProperties
import com.yandex.passport.internal.properties.SessionProperties
import com.yandex.passport.internal.properties.SetCurrentAccountProperties
import com.yandex.passport.internal.properties.UidHolderProperties
import com.yandex.passport.internal.properties.UidProperties
import com.yandex.passport.internal.properties.UserMenuProperties
import com.yandex.passport.internal.ui.AccountNotAuthorizedActivity
import com.yandex.passport.internal.ui.AutoLoginActivity
import com.yandex.passport.internal.ui.authsdk.AuthSdkActivity
import com.yandex.passport.internal.ui.challenge.changecurrent.SetCurrentAccountActivity
import com.yandex.passport.internal.ui.challenge.delete.DeleteForeverActivity
import com.yandex.passport.internal.ui.challenge.logout.LogoutActivity
import com.yandex.passport.internal.ui.sloth.menu.UserMenuActivity
import com.yandex.passport.internal.ui.tv.AuthInWebViewActivity
import com.yandex.passport.internal.uid.PassportUidBundler

/**
 * The SDK's intent hub: every public screen request is built here. A sign-in request opens this
 * activity, which routes it as [LoginRouterActivity] does; the other requests open their own
 * screens with their properties in the extras the screens read.
 *
 * A request whose screen is not in the SDK's build (filter,
 * filter holder, uri and credentials sign-in screens) opens this activity too, with its
 * properties in the extras under [KEY_UNSUPPORTED_REQUEST]'s name: it finishes at once with
 * RESULT_CANCELED and routes nothing.
 */
internal class GlobalRouterActivity : LoginRouterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val unsupportedRequest = intent.getStringExtra(KEY_UNSUPPORTED_REQUEST)
        if (unsupportedRequest == null) {
            super.onCreate(savedInstanceState)
            return
        }
        // LoginRouterActivity starts routing only on a fresh create (no saved state): an empty
        // saved state keeps it from routing a request that is not a sign-in.
        super.onCreate(savedInstanceState ?: Bundle())
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {

        private const val KEY_CLOSE_ON_ERROR = "close-on-error"
        private const val KEY_SCREEN_NAME = "screen-name"

        /** The name of a request this build has no screen for; its properties are under the same name. */
        const val KEY_UNSUPPORTED_REQUEST = "passport-router-unsupported-request"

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

        /** Sign-in by QR in a WebView (the router's auto-login route): the screen reads its properties from the extras. */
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

        /** Sign-in with the host's own client credentials: no screen for it is in the build. */
        fun createAutoLoginIntent(
            context: Context,
            autoLoginProperties: AutoLoginProperties,
            credentials: ClientCredentials,
            debugPackage: Boolean,
        ): Intent = unsupported(context, "credentials-login", autoLoginProperties)
            .putExtra("credentials-login-credentials", credentials)
            .putExtra("credentials-login-debug-package", debugPackage)

        /** Re-sign-in for an account the service no longer accepts. */
        fun createExtendedIntent(context: Context, properties: AccountNotAuthorizedProperties): Intent =
            Intent(context, AccountNotAuthorizedActivity::class.java).putExtras(properties.toBundle())

        /** The logout challenge; it reads its properties from the extras. */
        fun createLogoutIntent(context: Context, logoutProperties: LogoutProperties): Intent =
            Intent(context, LogoutActivity::class.java).putExtras(logoutProperties.toBundle())

        /** The auth SDK screen for the account: the app's token request, answered as an AuthSdkResult. */
        fun createAccountIntent(context: Context, accountProperties: AccountProperties): Intent =
            Intent(context, AuthSdkActivity::class.java).putExtra(AuthSdkActivity.KEY_ACCOUNT_PROPERTIES, accountProperties)

        /** The delete-forever screen for the account, in the default look; it answers RESULT_OK once deleted. */
        fun createDeleteAccountIntent(context: Context, properties: UidProperties): Intent =
            Intent(context, DeleteForeverActivity::class.java).putExtras(
                DeleteAccountProperties(properties.uid, ThemeType.FOLLOW_SYSTEM, ProgressProperties.createDefault()).toBundle()
            )

        /** The delete-forever screen for the session's account, in its look. */
        fun createDeleteAccountIntent(context: Context, properties: SessionProperties): Intent =
            Intent(context, DeleteForeverActivity::class.java).putExtras(
                DeleteAccountProperties(properties.uid, properties.theme, properties.progressProperties).toBundle()
            )

        /** The current account's user menu; the item the user chooses is its result. */
        fun createUserMenuIntent(context: Context, userMenuProperties: UserMenuProperties): Intent =
            UserMenuActivity.createIntent(context, userMenuProperties)

        /** The challenge before the account of the properties is made current; it answers its uid. */
        fun createUidHolderIntent(context: Context, uidProperties: UidHolderProperties): Intent =
            Intent(context, SetCurrentAccountActivity::class.java).putExtras(
                SetCurrentAccountProperties(uidProperties.uid, uidProperties.progressProperties).toBundle()
            )

        /** The account-flags request is the QR sign-in in a WebView, the screen its properties are for; [fromTheApp] no screen reads. */
        fun createFlagsIntent(context: Context, authByQrProperties: AuthByQrProperties, fromTheApp: Boolean): Intent =
            createLoginIntent(context, authByQrProperties)

        fun createUriIntent(context: Context, uri: Uri): Intent =
            unsupported(context, "uri", null).setData(uri)

        fun createFilterIntent(context: Context, filterProperties: FilterProperties): Intent =
            unsupported(context, "filter", filterProperties)

        fun createFilterHolderIntent(context: Context, filterProperties: FilterHolderProperties): Intent =
            unsupported(context, "filter-holder", filterProperties)

        private fun unsupported(context: Context, request: String, properties: Parcelable?): Intent =
            Intent(context, GlobalRouterActivity::class.java)
                .putExtra(KEY_UNSUPPORTED_REQUEST, request)
                .putExtra(request, properties)
    }
}
