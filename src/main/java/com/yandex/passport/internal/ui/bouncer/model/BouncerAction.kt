/*
 * Defines the closed set of messages that drive the bouncer account and login flow, each subtype
 * carrying only the data for one step. The steps cover loading and selecting accounts, routing,
 * challenges, fallbacks, sloth screens, errors and results. Several subtypes wrap a BouncerState
 * value, so a ready state can be passed along as a message. Because the interface is sealed, a
 * `when` over it can be exhaustive.
 */
package com.yandex.passport.internal.ui.bouncer.model

import android.content.Intent
import com.yandex.passport.api.AuthStep
import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.sloth.data.SlothParams

internal sealed interface BouncerAction {

    /**
     * Steps with no data, such as Idle, Ready and Back, are singleton objects, so each one is a
     * single shared instance.
     */
    object Idle : BouncerAction

    data class LoadAccounts(
        val loginProperties: LoginProperties
    ) : BouncerAction

    data class SelectAccountByUid(
        val uid: Uid,
        val loginProperties: LoginProperties,
    ) : BouncerAction

    /**
     * Only properties is required, so by default the list is empty with nothing selected, and
     * account change, relogin and going back are all allowed.
     */
    data class ShowMansion(
        val properties: LoginProperties,
        val accounts: List<PassportAccount> = emptyList(),
        val selectedAccount: PassportAccount? = null,
        val bindPhoneAccount: PassportAccount? = null,
        val isAccountChangeAllowed: Boolean = true,
        val isRelogin: Boolean = true,
        val canGoBack: Boolean = true
    ) : BouncerAction

    object Ready : BouncerAction

    data class AccountSelected(
        val modernAccount: PassportAccount,
        val badges: List<Any>
    ) : BouncerAction

    data class Route(
        val bouncerParameters: BouncerParameters
    ) : BouncerAction

    data class CheckConnection(
        val hideCLoseButton: Boolean
    ) : BouncerAction

    object Back : BouncerAction

    data class Relogin(
        val uid: Uid,
        val canGoBack: Boolean = true
    ) : BouncerAction

    data class DeletedAccountAuth(
        val uid: Uid
    ) : BouncerAction

    data class ProcessEvent(
        val event: BouncerEvent
    ) : BouncerAction

    data class OnResult(val bouncerResult: BouncerResult) : BouncerAction

    /**
     * This step and the two after it take SuccessResult rather than BouncerResult, so the types
     * allow only successful outcomes here, while OnResult accepts any result.
     */
    data class SetCurrentAccount(val successResult: BouncerResult.SuccessResult) : BouncerAction

    data class VerifyResult(val bouncerResult: BouncerResult.SuccessResult) : BouncerAction

    data class FinishRegistration(
        val bouncerResult: BouncerResult.SuccessResult,
        val isRelogin: Boolean
    ) : BouncerAction

    data class StartSloth(val slothParams: SlothParams) : BouncerAction

    data class DeleteAccount(
        val accountToDelete: PassportAccount
    ) : BouncerAction

    data class StorePhoneNumber(
        val number: String
    ) : BouncerAction

    /**
     * The throwable defaults to null, so an error can be reported with just a tag and a
     * description.
     */
    data class Error(
        val tag: String,
        val description: String,
        val th: Throwable? = null
    ) : BouncerAction

    data class Fallback(val fallback: BouncerState.Fallback) : BouncerAction

    data class ShowChallenge(val challenge: BouncerState.Challenge) : BouncerAction

    /**
     * isCheckAgain defaults to false.
     */
    data class ChallengeRequired(
        val bouncerParameters: BouncerParameters,
        val uid: Uid,
        val theme: ThemeType,
        val isCheckAgain: Boolean = false
    ) : BouncerAction

    data class ChallengeFinished(
        val bouncerParameters: BouncerParameters,
        val result: Boolean
    ) : BouncerAction

    /**
     * Holds a result code and an optional Intent, in the shape of an Android activity result.
     */
    data class ProcessFallbackResult(val code: Int, val data: Intent?) : BouncerAction

    data class SortAccounts(val bouncerParameters: BouncerParameters) : BouncerAction

    data class ShowRoundabout(
        val roundabout: BouncerState.Roundabout
    ) : BouncerAction

    /**
     * Both subtypes expose accountUid and loginAction, so callers can read them without checking
     * which subtype they have.
     */
    sealed interface LoginTarget : BouncerAction {

        val loginAction: AuthStep

        val accountUid: Uid

        data class Account(
            val modernAccount: PassportAccount,
            override val loginAction: AuthStep,
        ) : LoginTarget {
            // Derived from the account; not part of equality
            override val accountUid = modernAccount.uid
            /**
             * masterUid is not part of LoginTarget, so callers must match the subtype before
             * reading it.
             */
            val masterUid = modernAccount.masterUid
        }

        /**
         * All three uids and the step are constructor fields, so unlike Account they all take part
         * in equality.
         */
        data class MemberAccount(
            override val accountUid: Uid,
            val masterUid: Uid,
            override val loginAction: AuthStep,
        ) : LoginTarget

    }

    data class ShowSloth(
        val sloth: BouncerState.Sloth
    ) : BouncerAction

    data class WaitConnection(
        val waitConnection: BouncerState.WaitConnection
    ) : BouncerAction
}
