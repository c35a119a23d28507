package com.yandex.passport.internal.ui.challenge.delete

import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.ui.challenge.ChallengeViewModelHolder

/**
 * ViewModel holding the delete-forever screen's [DeleteViewModel]: the account's own challenge
 * is passed before the deletion page is shown.
 */
internal class DeleteActivityUi : ChallengeViewModelHolder() {

    override fun createModel(uid: Uid, theme: ThemeType): DeleteViewModel =
        ComponentProvider.getPassportProcessGlobalComponent()
            .createDeleteComponent()
            .uid(uid)
            .theme(theme)
            .viewModel(this)
            .isChallengeNeeded(true)
            .build()
            .sessionProvider.get()
}
