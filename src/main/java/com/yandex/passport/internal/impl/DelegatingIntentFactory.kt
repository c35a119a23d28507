/*
 * Implements both LimitedIntentFactory and IntentFactory on top of one DefaultIntentFactory. Every
 * method except createCredentialsLoginIntent forwards its arguments unchanged to baseImpl and
 * returns the Intent it gives back. createCredentialsLoginIntent instead builds its Intent itself:
 * it maps the LoginOptions and EnvironmentConfig into internal forms and asks GlobalRouterActivity
 * for an auto-login Intent. No state is held beyond baseImpl, so the methods can be called in any
 * order.
 */
package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.yandex.passport.api.AccountFilterHolder
import com.yandex.passport.api.AccountFlags
import com.yandex.passport.api.AccountSession
import com.yandex.passport.api.AccountSettings
import com.yandex.passport.api.AccountState
import com.yandex.passport.api.AbstractRequest
import com.yandex.passport.api.ExtendedAccountInfo
import com.yandex.passport.api.FilterHolder
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.LoginOptions
import com.yandex.passport.api.LoginProperties
import com.yandex.passport.api.EnvironmentConfig
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.TrackConfig
import com.yandex.passport.api.UidHolder
import com.yandex.passport.api.limited.LimitedIntentFactory
import com.yandex.passport.internal.entities.ClientCredentials
import com.yandex.passport.internal.properties.LoginOptionsMapper
import com.yandex.passport.internal.ui.router.GlobalRouterActivity

/**
 * baseImpl is the single DefaultIntentFactory that receives every forwarded call. Because one
 * instance satisfies both interfaces, it can be handed out wherever either factory type is
 * expected.
 */
internal class DelegatingIntentFactory(
    private val baseImpl: DefaultIntentFactory,
) : LimitedIntentFactory, IntentFactory {

    /**
     * Forwarding methods return baseImpl's Intent directly, so any exception it throws reaches the
     * caller unchanged.
     */
    override fun createLoginIntent(context: Context, loginProperties: LoginProperties): Intent {
        return baseImpl.createLoginIntent(context, loginProperties)
    }

    override fun createAccountIntent(context: Context, properties: PassportAccount): Intent {
        return baseImpl.createAccountIntent(context, properties)
    }

    override fun createSettingsIntent(context: Context, logoutProperties: AccountSettings): Intent {
        return baseImpl.createSettingsIntent(context, logoutProperties)
    }

    override fun createLogoutIntent(context: Context, uid: PassportUid): Intent {
        return baseImpl.createLogoutIntent(context, uid)
    }

    override fun createTrackIntent(context: Context, passportUserMenuProperties: TrackConfig): Intent {
        return baseImpl.createTrackIntent(context, passportUserMenuProperties)
    }

    override fun createUidIntent(context: Context, properties: UidHolder): Intent {
        return baseImpl.createUidIntent(context, properties)
    }

    /**
     * This method skips baseImpl. LoginOptionsMapper.from converts the options and
     * ClientCredentials.from converts userCredentials, and both results go with debugPackage to
     * GlobalRouterActivity.createAutoLoginIntent.
     */
    override fun createCredentialsLoginIntent(context: Context, properties: LoginOptions, userCredentials: EnvironmentConfig, debugPackage: Boolean): Intent {
        val environment = LoginOptionsMapper.from(properties)
        val credentials = ClientCredentials.from(userCredentials)
        // debugPackage is passed through untouched, and its effect is decided inside
        // createAutoLoginIntent.
        return GlobalRouterActivity.createAutoLoginIntent(context, environment, credentials, debugPackage)
    }

    /**
     * Unlike createCredentialsLoginIntent, this uid-based variant leaves all option handling to
     * baseImpl.
     */
    override fun createLoginIntentWithOptions(context: Context, uid: PassportUid, autoLoginProperties: LoginOptions): Intent {
        return baseImpl.createLoginIntentWithOptions(context, uid, autoLoginProperties)
    }

    /**
     * This is the IntentFactory method that AccountPropertiesContract calls for AccountFlags
     * input.
     */
    override fun createFlagsIntent(context: Context, properties: AccountFlags): Intent {
        return baseImpl.createFlagsIntent(context, properties)
    }

    override fun createUriIntent(context: Context, uri: Uri): Intent {
        return baseImpl.createUriIntent(context, uri)
    }

    override fun createSessionIntent(context: Context, passportDeleteAccountProperties: AccountSession): Intent {
        return baseImpl.createSessionIntent(context, passportDeleteAccountProperties)
    }

    /**
     * PropertiesContract requests its AccountState Intents through this method.
     */
    override fun createStateIntent(context: Context, properties: AccountState): Intent {
        return baseImpl.createStateIntent(context, properties)
    }

    override fun createFilterIntent(context: Context, properties: AccountFilterHolder): Intent {
        return baseImpl.createFilterIntent(context, properties)
    }

    override fun createRequestIntent(context: Context, passportGetAccountProperties: AbstractRequest): Intent {
        return baseImpl.createRequestIntent(context, passportGetAccountProperties)
    }

    /**
     * ExtendedAccountInfo input, as used by OptionsContract, is handled here.
     */
    override fun createExtendedIntent(context: Context, properties: ExtendedAccountInfo): Intent {
        return baseImpl.createExtendedIntent(context, properties)
    }

    override fun createFilterHolderIntent(context: Context, properties: FilterHolder): Intent {
        return baseImpl.createFilterHolderIntent(context, properties)
    }
}
