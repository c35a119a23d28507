/*
 * Implements IntentFactory by converting each public API options object into the matching internal
 * properties type and handing it to a GlobalRouterActivity factory method, which builds the
 * Intent. Every method that builds an intent has the same shape: it calls the callback's
 * onComplete first, then converts and creates inside a try block, and on a RuntimeException it
 * passes the exception to onException before rethrowing it unchanged. The router always gets each
 * method's own context argument, which shadows the constructor's context. createRequestIntent
 * breaks this shape and calls neither callback.
 */
package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.yandex.passport.api.AbstractRequest
import com.yandex.passport.api.AccountFilterHolder
import com.yandex.passport.api.AccountFlags
import com.yandex.passport.api.AccountSession
import com.yandex.passport.api.AccountSettings
import com.yandex.passport.api.AccountState
import com.yandex.passport.api.ArgumentSpec
import com.yandex.passport.api.ExtendedAccountInfo
import com.yandex.passport.api.FilterHolder
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.LoginOptions
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.LoginProperties as PassportLoginProperties
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.TrackConfig
import com.yandex.passport.api.UidHolder
import com.yandex.passport.api.toPassportUid
import com.yandex.passport.internal.entities.GlobalParamsProvider2
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.properties.BindPhoneProperties
import com.yandex.passport.internal.properties.FilterHolderProperties
import com.yandex.passport.internal.properties.FilterProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.SessionProperties
import com.yandex.passport.internal.properties.UidHolderProperties
import com.yandex.passport.internal.properties.UidProperties
import com.yandex.passport.internal.properties.UserFlagsMapper
import com.yandex.passport.internal.properties.UserMenuProperties
import com.yandex.passport.internal.properties.toAccountNotAuthorizedProperties
import com.yandex.passport.internal.properties.toAccountProperties
import com.yandex.passport.internal.properties.toAuthByQrProperties
import com.yandex.passport.internal.properties.toLoginProperties
import com.yandex.passport.internal.properties.toLogoutProperties
import com.yandex.passport.internal.ui.router.GlobalRouterActivity

internal class DefaultIntentFactory(
    private val context: Context,
    val commonImpl: AuthCallback
) : IntentFactory {
    override fun createLoginIntent(context: Context, loginProperties: PassportLoginProperties): Intent {
        // Called before conversion, so onComplete fires even for a call that then throws; such a
        // call reports onComplete followed by onException.
        commonImpl.onComplete()
        return try {
            val myInput = loginProperties
            val toLoginProperties = toLoginProperties(myInput)
            // closeOnError = false and screenName "Login" are fixed here; createStateIntent uses
            // the same router method with "BindPhone".
            GlobalRouterActivity.createIntent(
                context = context,
                loginProperties = toLoginProperties,
                closeOnError = false,
                screenName = "Login"
            )
        } catch (e: RuntimeException) {
            commonImpl.onException(e)
            // Rethrown after reporting, so callers still see the original exception; throwables
            // outside RuntimeException skip onException entirely.
            throw e
        }
    }

    override fun createAccountIntent(context: Context, properties: PassportAccount): Intent {
        commonImpl.onComplete()
        return try {
            val myInput = properties
            val toAccountProperties = toAccountProperties(myInput)
            // Account options go to the router's dedicated account route rather than the generic
            // createIntent.
            GlobalRouterActivity.createAccountIntent(context = context, accountProperties = toAccountProperties)
        } catch (e: RuntimeException) {
            commonImpl.onException(e)
            throw e
        }
    }

    override fun createSettingsIntent(context: Context, logoutProperties: AccountSettings): Intent {
        commonImpl.onComplete()
        return try {
            val myInput = logoutProperties
            // AccountSettings is converted with toLogoutProperties and opened through
            // createLogoutIntent, so this settings entry point lands on the router's logout route.
            val toLogoutProperties = myInput.toLogoutProperties()
            GlobalRouterActivity.createLogoutIntent(context, toLogoutProperties)
        } catch (e: RuntimeException) {
            commonImpl.onException(e)
            throw e
        }
    }

    override fun createLogoutIntent(context: Context, uid: PassportUid): Intent {
        commonImpl.onComplete()
        return try {
            val myInput = uid
            val passportUid = myInput.toPassportUid()
            val builder = UidProperties(passportUid)
            // This logout entry point opens the router's delete-account route with UidProperties;
            // createSessionIntent reaches the same router method with SessionProperties.
            GlobalRouterActivity.createDeleteAccountIntent(context, builder)
        } catch (e: RuntimeException) {
            commonImpl.onException(e)
            throw e
        }
    }

    override fun createTrackIntent(
        context: Context,
        passportUserMenuProperties: TrackConfig
    ): Intent {
        commonImpl.onComplete()
        return try {
            val myInput = passportUserMenuProperties
            // TrackConfig becomes UserMenuProperties, so track requests open the user menu route.
            val userMenuProperties = UserMenuProperties.from(myInput)
            GlobalRouterActivity.createUserMenuIntent(
                context = context,
                userMenuProperties = userMenuProperties
            )
        } catch (e: RuntimeException) {
            commonImpl.onException(e)
            throw e
        }
    }

    override fun createUidIntent(
        context: Context,
        properties: UidHolder
    ): Intent {
        commonImpl.onComplete()
        return try {
            val myInput = properties
            // UidHolder is converted as a whole by UidHolderProperties.from and opened on the
            // uid-holder route.
            val uidHolderProperties = UidHolderProperties.from(myInput)
            GlobalRouterActivity.createUidHolderIntent(
                context = context,
                uidProperties = uidHolderProperties
            )
        } catch (e: RuntimeException) {
            commonImpl.onException(e)
            throw e
        }
    }

    override fun createLoginIntentWithOptions(
        context: Context,
        uid: PassportUid,
        autoLoginProperties: LoginOptions
    ): Intent {
        commonImpl.onComplete()
        return try {
            val myInput3 = uid
            // The uid and the login options are converted separately and passed as two arguments
            // to the auto-login route.
            val passportUid = myInput3.toPassportUid()
            val myInput2 = autoLoginProperties
            val toAutoLoginProperties = AutoLoginProperties.from(myInput2)
            GlobalRouterActivity.createAutoLoginIntent(
                context = context,
                uid = passportUid,
                autoLoginProperties = toAutoLoginProperties
            )
        } catch (e: RuntimeException) {
            commonImpl.onException(e)
            throw e
        }
    }

    override fun createFlagsIntent(context: Context, properties: AccountFlags): Intent {
        commonImpl.onComplete()
        return try {
            val myInput = properties
            // Flags are converted to QR-auth properties; fromTheApp is always false for calls made
            // through this factory.
            val authByQrProperties = myInput.toAuthByQrProperties()
            GlobalRouterActivity.createFlagsIntent(
                context = context,
                authByQrProperties = authByQrProperties,
                fromTheApp = false
            )
        } catch (e: RuntimeException) {
            commonImpl.onException(e)
            throw e
        }
    }

    override fun createUriIntent(context: Context, uri: Uri): Intent {
        commonImpl.onComplete()
        return try {
            // The Uri is forwarded unchanged, so only router-side failures can reach the catch.
            GlobalRouterActivity.createUriIntent(
                context = context,
                uri = uri
            )
        } catch (e: RuntimeException) {
            commonImpl.onException(e)
            throw e
        }
    }

    override fun createSessionIntent(
        context: Context,
        passportDeleteAccountProperties: AccountSession
    ): Intent {
        commonImpl.onComplete()
        return try {
            val myInput = passportDeleteAccountProperties
            val deleteAccountProperties = SessionProperties.from(myInput)
            GlobalRouterActivity.createDeleteAccountIntent(context, deleteAccountProperties)
        } catch (e: RuntimeException) {
            commonImpl.onException(e)
            throw e
        }
    }

    override fun createStateIntent(
        context: Context,
        properties: AccountState
    ): Intent {
        commonImpl.onComplete()
        return try {
            val theme = properties.theme
            // Builds the account filter from a new builder holding only the environment of
            // properties.uid, passed through ArgumentSpec.forEnvironment, and the userInfo.
            val filter = GlobalParamsProvider2.build(
                GlobalParamsProvider2.EntitiesBuilderImpl().apply {
                    environment = ArgumentSpec.forEnvironment(properties.uid.environment)
                    userInfo = properties.userInfo
                }
            )
            // BindPhoneProperties is derived from the whole AccountState, while theme and extras
            // are copied straight into LoginProperties.
            val bindPhoneProperties = BindPhoneProperties.from(properties)
            // A null flags value stays null instead of being mapped.
            val flags = properties.flags?.let(UserFlagsMapper::from)
            val extraData = properties.extras
            // The state request reuses the generic login route; it differs from createLoginIntent
            // in the screen name and the extra bind-phone properties.
            GlobalRouterActivity.createIntent(
                context = context,
                loginProperties = LoginProperties(
                    filter = filter,
                    theme = theme,
                    bindPhoneProperties = bindPhoneProperties,
                    flags = flags,
                    extraData = extraData
                ),
                closeOnError = false,
                screenName = "BindPhone"
            )
        } catch (e: RuntimeException) {
            commonImpl.onException(e)
            throw e
        }
    }

    override fun createFilterIntent(context: Context, properties: AccountFilterHolder): Intent {
        commonImpl.onComplete()
        return try {
            val myInput = properties
            // Filter and filter-holder options use separate property types and separate router
            // routes, createFilterIntent here and createFilterHolderIntent below.
            val accountFilterProperties = FilterProperties.from(myInput)
            GlobalRouterActivity.createFilterIntent(
                context = context,
                filterProperties = accountFilterProperties
            )
        } catch (e: RuntimeException) {
            commonImpl.onException(e)
            throw e
        }
    }

    override fun createRequestIntent(
        context: Context,
        passportGetAccountProperties: AbstractRequest
    ): Intent {
        // Always fails: no intent is built for this request type.
        GlobalParamsProvider2.EntitiesBuilderImpl()
        // Throws before either callback runs, so neither onComplete nor onException sees calls to
        // this method; GetAccountContract reaches it through its createIntent.
        throw NullPointerException()
    }

    override fun createExtendedIntent(
        context: Context,
        properties: ExtendedAccountInfo
    ): Intent {
        commonImpl.onComplete()
        return try {
            val myInput = properties
            val accountNotAuthorizedProperties =
                myInput.toAccountNotAuthorizedProperties()
            GlobalRouterActivity.createExtendedIntent(
                context = context,
                properties = accountNotAuthorizedProperties
            )
        } catch (e: RuntimeException) {
            commonImpl.onException(e)
            throw e
        }
    }

    override fun createFilterHolderIntent(
        context: Context,
        properties: FilterHolder
    ): Intent {
        commonImpl.onComplete()
        return try {
            val myInput = properties
            val accountFilterProperties = FilterHolderProperties.from(myInput)
            // Same shape as createFilterIntent, but the properties are built from a FilterHolder
            // via FilterHolderProperties.
            GlobalRouterActivity.createFilterHolderIntent(
                context = context,
                filterProperties = accountFilterProperties
            )
        } catch (e: RuntimeException) {
            commonImpl.onException(e)
            throw e
        }
    }
}
