/*
 * Turns each ShowMansion action into one of two results: a Fallback that shows the account
 * chooser, or a StartSloth action that names the screen to open. process narrows the stream to
 * ShowMansion, and buildState picks the branch through needsAccountChooser. createLoadingState
 * assembles SlothParams from the filter's environment, the theme and the slothEnabled flag.
 * createSlothData picks the screen by priority: uid account, then turbo parameters, then
 * registration or relogin, then phonish or plain login.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.api.AccountType
import com.yandex.passport.common.mvi.Middleware
import com.yandex.passport.internal.account.asCoreEnvironment
import com.yandex.passport.internal.account.asCoreUid
import com.yandex.passport.internal.flags.Flags
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.reporters.UidReporter
import com.yandex.passport.internal.sloth.SlothMapper
import com.yandex.passport.internal.toSocialConfig
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerState2
import com.yandex.passport.internal.ui.domik.DomikParams
import com.yandex.passport.sloth.data.Screen
import com.yandex.passport.sloth.data.SlothParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

internal class BouncerSlothMiddleware(
    private val properties: Properties,
    private val flagsRepository: FlagsManager,
    private val reporter: UidReporter,
) : Middleware<BouncerState2, BouncerAction> {

    override fun process(actions: Flow<BouncerAction>): Flow<BouncerAction> {
        return actions
            .filterIsInstance<BouncerAction.ShowMansion>()
            .map { action ->
                buildState(action)
            }
    }

    /**
     * The chooser is skipped only for a bare sign-in request, as defined by needsAccountChooser.
     */
    private fun buildState(state: BouncerAction.ShowMansion): BouncerAction {
        return if (needsAccountChooser(state)) {
            createAccountState(state)
        } else {
            createLoadingState(state)
        }
    }

    private fun createAccountState(state: BouncerAction.ShowMansion): BouncerAction.Fallback {
        // The social config is wrapped only when the properties carry one; otherwise the account
        // state gets null.
        val socialConfig = state.properties.socialConfig?.let {
            DomikParams.SocialConfig(it.toSocialConfig())
        }
        return BouncerAction.Fallback(
            BouncerState2.AccountState(
                properties = state.properties,
                isCancelable = state.canGoBack,
                accounts = state.accounts,
                selectedAccount = state.selectedAccount,
                isAccountChangeAllowed = state.isAccountChangeAllowed,
                isRelogin = state.isRelogin,
                socialConfig = socialConfig,
            )
        )
    }

    private fun createLoadingState(state: BouncerAction.ShowMansion): BouncerAction.StartSloth {
        // The slothEnabled flag is read from the flags manager on every call, not cached in the
        // middleware.
        val slothParams = SlothParams(
            screen = createSlothData(state),
            environment = state.properties.filter.environment.asCoreEnvironment(),
            settings = SlothMapper.toSlothSettings(
                theme = state.properties.theme,
                isSlothEnabled = flagsRepository[Flags.FlagKeys.slothEnabled()],
            )
        )
        return BouncerAction.StartSloth(slothParams)
    }

    private fun createSlothData(state: BouncerAction.ShowMansion): Screen {
        val properties = state.properties
        // Each later branch runs only when the earlier ones yield null, so a uid account wins over
        // turbo parameters. Only this phone-confirm path reports the uid to the reporter.
        return properties.uidAccount?.let {
            Screen.PhoneConfirmScreen(
                uid = it.uid.asCoreUid(),
                bindPhoneStatus = state.bindPhoneAccount?.status ?: 0,
                phone = it.phoneNumber,
                isCodeLengthExpected = it.isEditable,
                properties = SlothMapper.toSlothProperties(this.properties, properties)
            ).also { screen -> reporter.reportUid(it.uid.value.toString()) }
        } ?: properties.turboParams?.let {
            Screen.TurboScreen(
                phoneNumber = it.phoneNumber,
                email = it.email,
                firstName = it.firstName,
                lastName = it.lastName,
                properties = SlothMapper.toSlothProperties(this.properties, properties)
            )
        }
        ?: 
            if (properties.isRegistration) {
                Screen.RegistrationScreen(
                    properties = SlothMapper.toSlothProperties(this.properties, properties),
                    isSlothAccount = state.accounts.isNotEmpty()
                )
            }
            else properties.reloginUid?.let {
                Screen.ReloginScreen(
                    login = state.selectedAccount?.login ?: properties.loginHint,
                    uid = it.asCoreUid(),
                    isSlothAccount = state.isAccountChangeAllowed,
                    properties = SlothMapper.toSlothProperties(this.properties, properties)
                )
            }
        ?:
            if (properties.loginMode.isPhonish) {
                Screen.PhonishScreen(
                    properties = SlothMapper.toSlothProperties(this.properties, properties)
                )
            }  else {
                Screen.LoginScreen(
                    login = properties.loginHint,
                    properties = SlothMapper.toSlothProperties(this.properties, properties),
                    isSlothAccount = state.accounts.isNotEmpty()
                )
            }
    }

    /**
     * Returns false only when all of these hold: the current account has no uid, there is no
     * social config, the filter excludes PHONISH, and the selected account is neither SOCIAL nor
     * MAILISH. With a null selected account, `?: false` compares a Boolean to an AccountType,
     * which counts as "not social or mailish". Example: a current uid of 42 makes the result true,
     * so the Fallback chooser is shown.
     */
    private fun needsAccountChooser(state: BouncerAction.ShowMansion): Boolean {
        return !(state.properties.currentAccount.uid == null && state.properties.socialConfig == null &&
            state.properties.filter.contains(AccountType.PHONISH).not() &&
            (state.selectedAccount?.accountType ?: false) != AccountType.SOCIAL &&
            (state.selectedAccount?.accountType ?: false) != AccountType.MAILISH)
    }
}
