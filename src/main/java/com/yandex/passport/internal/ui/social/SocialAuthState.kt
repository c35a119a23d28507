package com.yandex.passport.internal.ui.social

import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.ui.DomikError
import com.yandex.passport.internal.ui.base.ActivityAction

/** Where a social sign-in stands; its screen shows each state (BaseSocialAuthViewModel sets them). */
internal sealed class SocialAuthState {
    /** Not started yet. */
    object Initial : SocialAuthState()

    /** Nothing running: the screen waits for the user. */
    object Idle : SocialAuthState()

    object Loading : SocialAuthState()

    /** The network's own sign-in screen to open for a result. */
    class ActivityInfo(val action: ActivityAction) : SocialAuthState()

    class Error(val error: DomikError) : SocialAuthState()

    /** Signed in: the account stored. */
    class Account(val account: PassportAccount) : SocialAuthState()
}
