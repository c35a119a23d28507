/*
 * Turns each login-target action into one resulting bouncer action: it resolves the account to
 * use, possibly authorizing a member account through its master account, then fetches a client
 * token and emits a verified result. `FilteredActions` narrows the incoming actions to
 * `LoginTarget` values, and `flatMapActions` pairs each one with the current state. Failures are
 * mapped to follow-up actions: the account-picker screen, a connection check, a Sloth flow, or an
 * `Error`. Two private exceptions carry control across the call chain: `NoAccountException` marks
 * a missing master account, and `BouncerActionException` carries a ready-made action up from
 * `authenticateByMasterUid`.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.exception.ClientTokenNotFoundException
import com.yandex.passport.common.mvi.Middleware
import com.yandex.passport.data.exceptions.ExpiredSessionException
import com.yandex.passport.data.exceptions.UpdateTokenRequiredException
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.Flags
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.sloth.ThemeMapper
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import com.yandex.passport.internal.usecase.GetClientTokenUseCase
import com.yandex.passport.internal.usecase.ui.AuthorizeByMemberTokenUseCase
import com.yandex.passport.internal.usecase.ui.FindMemberAccountUseCase
import com.yandex.passport.sloth.data.Screen
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.ThemeMode
import flows.flatMapActions
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives the feature flag repository so that member-account handling can be switched off at
 * runtime.
 */
class GetClientTokenMiddleware(
    private val getClientTokenUseCase: GetClientTokenUseCase,
    private val findMasterUidAccountUseCase: FindMemberAccountUseCase,
    private val authByMuidTokenUseCase: AuthorizeByMemberTokenUseCase,
    private val flagRepository: FlagRepository,
) : Middleware<BouncerAction, BouncerState> {

    /**
     * A timeout cancellation is caught before the general `CancellationException` because it is a
     * subclass of it; in the other order, timeouts would be rethrown instead of reported. A
     * non-timeout cancellation escapes the flow, and every other outcome ends as one emitted
     * action.
     */
    override fun act(
        actions: Flow<BouncerAction>,
        state: Flow<BouncerState>,
    ): Flow<BouncerAction> = flatMapActions(FilteredActions(actions), state) { loginTarget, currentState ->
        var account: PassportAccount? = null
        // Timeouts become failures, any other cancellation is propagated.
        val result: Result<BouncerAction> = try {
            val resolvedAccount = resolveMemberAccount(loginTarget, currentState.loginProperties)
            // This is set before the token request so that, if only the token fetch fails, the
            // recovery branch can still preselect this account and pass its login. If resolution
            // itself fails, it stays null.
            account = resolvedAccount
            val clientToken =
                getClientTokenUseCase.execute(GetClientTokenUseCase.Params(resolvedAccount)).getOrThrow()
            Result.success(
                BouncerAction.VerifyResult(
                    BouncerResult.SuccessResult(
                        account = resolvedAccount,
                        clientToken = clientToken,
                        loginAction = loginTarget.loginAction
                    )
                )
            )
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // This runs only on failure; a success has no exception, so the `?: result` keeps it
        // unchanged. An unrecognised throwable is rethrown inside this `try` and caught below, so
        // it ends as a failure and then as an `Error` action.
        val recovered = result.exceptionOrNull()?.let { throwable ->
            try {
                Result.success(
                    when {
                        // This carries the prepared `StartSloth` action thrown when a member
                        // authorization needs a token update or has an expired session.
                        throwable is BouncerActionException -> throwable.bouncerAction
                        throwable is ClientTokenNotFoundException || throwable is NoAccountException -> {
                            // The account picker is opened for a re-login on the requested uid. If
                            // the state has no parameters or no login properties, an `Error`
                            // action is emitted instead.
                            currentState.parameters?.loginProperties?.let { properties ->
                                BouncerAction.ShowMansion(
                                    properties = buildPropertiesWithUid(
                                        properties,
                                        loginTarget.accountUid,
                                        account?.login
                                    ),
                                    selectedAccount = account,
                                    isAccountChangeAllowed = true,
                                    isRelogin = true,
                                    canGoBack = true
                                )
                            } ?: BouncerAction.Error(
                                tag = "GetClientTokenActor",
                                description = "No login properties in current state"
                            )
                        }
                        throwable is IOException -> {
                            val isHideCloseButton =
                                currentState.parameters?.loginProperties?.uiSettings?.isHideCloseButton ?: true
                            BouncerAction.CheckConnection(isHideCloseButton)
                        }
                        else -> throw throwable
                    }
                )
            } catch (e: TimeoutCancellationException) {
                Result.failure(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
        } ?: result
        // Anything not recovered above, including failures raised while recovering, becomes a
        // generic `Error` carrying the throwable.
        recovered.getOrElse {
            BouncerAction.Error(
                tag = "GetClientTokenActor",
                description = "Failure",
                throwable = it
            )
        }
    }

    /**
     * With the member flag off, only `Account2` targets are handled; a `MemberAccount` target
     * raises `IllegalStateException`, which `act` turns into an `Error`. With the flag on, a
     * `MemberAccount` target is always authorized through its master, and its failures propagate
     * to `act`.
     */
    private suspend fun resolveMemberAccount(
        loginTarget: BouncerAction.LoginTarget,
        loginProperties: LoginProperties?,
    ): PassportAccount {
        return if (!flagRepository.get(Flags.MUID_ENABLED)) {
            (loginTarget as? BouncerAction.LoginTarget.Account2)?.modernAccount
                ?: throw IllegalStateException("Can't handle member account.")
        } else {
            when (loginTarget) {
                is BouncerAction.LoginTarget.Account2 -> {
                    val account = loginTarget.modernAccount
                    val masterUid = account.masterUid
                    // No master uid, or the account is itself the master, means there is nothing
                    // to authorize, so the stored account is used as is.
                    if (masterUid == null || account.isMasterAccount) return account
                    val result = try {
                        Result.success(authenticateByMasterUid(loginProperties, account.uid, masterUid))
                    } catch (e: TimeoutCancellationException) {
                        Result.failure(e)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    // On any failure other than a non-timeout cancellation, the stored account is
                    // used unchanged. This includes the Sloth and missing-master exceptions, which
                    // therefore never reach `act` for an `Account2` target.
                    result.getOrDefault(account)
                }

                is BouncerAction.LoginTarget.MemberAccount -> {
                    authenticateByMasterUid(
                        loginProperties,
                        loginTarget.accountUid,
                        loginTarget.masterUid
                    )
                }
            }
        }
    }

    /**
     * Looks up the locally stored master account and uses its master token to authorize the target
     * account. A missing master raises `NoAccountException`. Token-update and expired-session
     * errors become a Sloth switch screen thrown as `BouncerActionException`, and any other error
     * is rethrown unchanged.
     */
    private suspend fun authenticateByMasterUid(
        loginProperties: LoginProperties?,
        accountUid: Uid,
        masterUid: Uid,
    ): PassportAccount {
        val masterAccount = findMasterUidAccountUseCase.execute(
            FindMemberAccountUseCase.FindMemberAccountParams(masterUid)
        ) ?: throw NoAccountException()
        return authByMuidTokenUseCase.execute(
            AuthorizeByMemberTokenUseCase.AuthorizeParams(
                accountUid = accountUid,
                masterUid = masterUid,
                memberUid = masterAccount.uid,
                account = masterAccount.masterToken,
                environment = masterAccount.uid.environment,
                analyticsFrom = AnalyticsFromValue.unknown(),
                timestamp = masterAccount.timestamp,
            )
        ).getOrElse { e ->
            if (e is UpdateTokenRequiredException || e is ExpiredSessionException) {
                val themeType =
                    loginProperties?.themeType?.let { ThemeMapper.toThemeMode(it) } ?: ThemeMode.FOLLOW_SYSTEM
                // The same screen serves both errors; this flag is true only for the token-update
                // case.
                val isUpdateTokenRequired = e is UpdateTokenRequiredException
                val screen = Screen.SwitchMasterMemberScreen(
                    initialUid = masterAccount.uid,
                    targetUid = accountUid,
                    locationId = masterAccount.timestamp,
                    isUpdateTokenRequired = isUpdateTokenRequired,
                    theme = themeType,
                )
                // The Sloth environment comes from the target account's uid, not from the master
                // account's uid.
                val slothParams = SlothParams(screen, accountUid.environment)
                throw BouncerActionException(BouncerAction.StartSloth(slothParams))
            }
            throw e
        }
    }

    /**
     * Returns a copy of the properties with the uid converted to the public uid type. The login is
     * null when no account was resolved.
     */
    private fun buildPropertiesWithUid(
        loginProperties: LoginProperties,
        uid: Uid,
        login: String?,
    ) = loginProperties.copy(
        uid = PassportUidMapper.toPassportUidImpl(uid),
        login = login
    )

    /**
     * Marks that no stored master account matches the requested master uid; `act` maps it to the
     * account picker.
     */
    private class NoAccountException : Exception()

    /**
     * Lets a helper deep in the call chain hand a complete action back to `act` through the
     * exception path.
     */
    private class BouncerActionException(val bouncerAction: BouncerAction) : Exception()

    /**
     * Each `collect` subscribes to the upstream flow once and forwards only `LoginTarget` actions,
     * dropping every other action.
     */
    private class FilteredActions(
        private val actions: Flow<BouncerAction>
    ) : Flow<BouncerAction.LoginTarget> {

        override suspend fun collect(
            collector: FlowCollector<BouncerAction.LoginTarget>
        ) {
            actions.collect(object : FlowCollector<BouncerAction> {
                // Emission suspends until the downstream collector has handled the value, so
                // upstream is not read ahead of processing.
                override suspend fun emit(value: BouncerAction) =
                    if (value is BouncerAction.LoginTarget) collector.emit(value)
                    else Unit
            })
        }

    }
}
