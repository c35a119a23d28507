/*
 * Lists the typed activity-result contracts of the SDK screens: each turns the model a screen is
 * launched with into the type its result is parsed into, so whoever registers one gets that type
 * in its callback.
 */
package com.yandex.passport.api

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * The activity-result contracts of the SDK's screens, one per screen the login launcher
 * registers; each input is the public model its intent factory method takes.
 */
public interface PassportContracts {
    public val loginContract: ActivityResultContract<LoginProperties, ActivityResult2>
    public val logoutContract: ActivityResultContract<AccountSettings, AuthResult>
    /**
     * The outcome comes wrapped in a Result, so a failure arrives as a failed Result that callers
     * must unwrap.
     */
    public val profileContract: ActivityResultContract<UidHolder, Result<PassportUidImpl>>
    public val accountContract: ActivityResultContract<BaseApiModel, ActivityResult2>
    /**
     * The result is only a Boolean, so the screen's outcome carries no further data.
     */
    public val checkContract: ActivityResultContract<AccountFilterHolder, Boolean>
    public val confirmContract: ActivityResultContract<FilterHolder, Boolean>
    public val pinContract: ActivityResultContract<AccountState, ActivityResult2>
    public val tokenContract: ActivityResultContract<AccountFlags, ActivityResult2>
    /**
     * As with profileContract, the outcome is wrapped in a Result.
     */
    public val mailContract: ActivityResultContract<PassportAccount, Result<AuthResultData>>
    public val socialContract: ActivityResultContract<ExtendedAccountInfo, ActivityResult2>
    public val sessionContract: ActivityResultContract<Uri, WebResult>
    public val authContract: ActivityResultContract<TrackConfig, ActivityResult>
    public val cancelContract: ActivityResultContract<AccountSession, LoginResult>
    public val retryContract: ActivityResultContract<PassportUid, LoginResult>
    public val chooseContract: ActivityResultContract<AbstractRequest, ActivityResult2>
}
