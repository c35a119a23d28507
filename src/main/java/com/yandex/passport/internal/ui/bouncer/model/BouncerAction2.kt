/*
 * Lists the inputs the bouncer flow acts on as one sealed interface, so a when over it can cover
 * every case. Data classes carry what each step needs, such as a uid with login properties or a
 * challenge result with its theme. Cancel, Dismiss, Back and Retry are single objects with no
 * data.
 */
package com.yandex.passport.internal.ui.bouncer.model

import android.content.Intent
import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.properties.LoginProperties

internal sealed interface BouncerAction2 {
    data class SelectAccountByUid(val accountUid: Uid, val loginProperties: LoginProperties) : BouncerAction2

    /**
     * badges defaults to an empty list, so a selection without badges can leave it out.
     */
    data class SelectAccount(val selectedAccount: PassportAccount, val badges: List<Any> = emptyList()) : BouncerAction2

    data class SelectMemberAccount(val accountUid: Uid, val masterUid: Uid) : BouncerAction2

    data class ActivityOpen(val loginProperties: LoginProperties) : BouncerAction2

    object Cancel : BouncerAction2

    object Dismiss : BouncerAction2

    object Back : BouncerAction2

    data class DeleteAccount(val accountToDelete: PassportAccount) : BouncerAction2

    data class OnChallengeResult(val uid: Uid, val result: Boolean, val theme: ThemeType) : BouncerAction2

    // result code and data returned by the fallback screen
    data class OnFallbackResult(val code: Int, val data: Intent?) : BouncerAction2

    object Retry : BouncerAction2
}
