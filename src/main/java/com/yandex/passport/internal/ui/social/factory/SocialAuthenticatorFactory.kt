/*
 * Builds SocialAuthenticator instances, one per authentication method, all wired from the
 * process-global component. Each create override wraps its inputs in an AuthMethod variant and
 * passes it to createAuthenticator, which constructs the authenticator. Whether masterAccount is
 * present sets both the uid given to Track and the isLogged flag.
 */
package com.yandex.passport.internal.ui.social.factory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.social.AuthMethod
import com.yandex.passport.internal.ui.social.authenticators.SocialAuthenticator

/**
 * Creates social authenticators for each authorization method.
 */
class SocialAuthenticatorFactory(
    private val track: BaseTrack,
    private val loginHint: String?,
    private val arguments: Bundle?,
    configuration: SocialConfiguration,
    context: Context,
    isProcessDead: Boolean,
    masterAccount: PassportAccount?
) : BaseAuthenticatorFactory(configuration, context, isProcessDead, masterAccount) {

    /**
     * Fetched once when the factory is built, so every authenticator from this factory gets its
     * collaborators from the same component.
     */
    private val component = ComponentProvider.getPassportProcessGlobalComponent()

    override fun createDefaultAuthenticator() = createAuthenticator(AuthMethod.Default)
    override fun createLoginAuthenticator() = createAuthenticator(AuthMethod.Login(loginHint))
    override fun createNativeSocialAuthenticator(data: Intent) =
        createAuthenticator(AuthMethod.NativeSocial(data))

    /**
     * With no master account the Track method gets a null uid.
     */
    override fun createTrackAuthenticator() =
        createAuthenticator(AuthMethod.Track(masterAccount?.uid))

    override fun createNativeAuthenticator(data: Intent) =
        createAuthenticator(AuthMethod.Native(data))

    override fun createMailAuthenticator() = createAuthenticator(AuthMethod.Mail)
    /**
     * OAuth combines the optional login hint with the current track's trackId.
     */
    override fun createOAuthAuthenticator() =
        createAuthenticator(AuthMethod.OAuth(loginHint, track.trackId))

    fun createAuthenticator(authMethod: AuthMethod): SocialAuthenticator {
        val socialReporter = component.socialReporter
        // The session hash is copied from statefulReporter on every call, before the reporter is
        // handed over, so the new authenticator reports under the current session.
        socialReporter.setSessionHash(component.statefulReporter.getSessionHash())
        // isLogged is true only when a master account exists; the arguments bundle is passed
        // through as data, and login properties come from the track.
        return SocialAuthenticator(
            authMethod = authMethod,
            hashEncoder = component.hashEncoder,
            authByCodeUseCase = component.authByCodeUseCase,
            authorizeByMailOAuthTaskIdUseCase = component.authorizeByMailOAuthTaskIdUseCase,
            authByCookieUseCase = component.authByCookieUseCase,
            accountsRetriever = component.accountsRetriever,
            loginController = component.loginController,
            reporter = socialReporter,
            clientChooser = component.clientChooser,
            loginProperties = track.loginProperties,
            configuration = configuration,
            data = arguments,
            isLogged = masterAccount != null
        )
    }
}
