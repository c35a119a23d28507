package com.yandex.passport.internal.ui.challenge.logout

import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.ui.challenge.ChallengeViewModel
import com.yandex.passport.internal.ui.challenge.ChallengeViewModelHolder
import com.yandex.passport.internal.ui.challenge.logout.bottomsheet.LogoutAction

/**
 * ViewModel of the logout screen holding its [LogoutViewModel]: the logout the user chose is
 * run as a challenge for the account, and a failure of it is kept for the screen's result.
 */
internal class LogoutUi : ChallengeViewModelHolder() {

    /** The logout the user chose; set before the model is obtained. */
    lateinit var behaviour: LogoutAction

    /** Why the logout failed; null while it has not failed. */
    var failure: Throwable? = null

    /** Each call builds a component bound to the uid, the theme, this holder and the choice. */
    override fun createModel(uid: Uid, theme: ThemeType): ChallengeViewModel =
        DaggerLogoutComponent.builder(ComponentProvider.getPassportProcessGlobalComponent())
            .uid(uid)
            .theme(theme)
            .viewModel(this)
            .behaviour(behaviour)
            .build()
            .sessionProvider.get() as LogoutViewModel
}
