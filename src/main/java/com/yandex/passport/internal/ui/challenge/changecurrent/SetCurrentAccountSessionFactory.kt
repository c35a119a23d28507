/*
 * Builds the ChangeCurrentViewModel that runs the set-current-account challenge. It creates a
 * component from the process-wide component, seeded with the uid, theme and this holder, and takes
 * the model from that component's session provider.
 */
package com.yandex.passport.internal.ui.challenge.changecurrent

import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.ui.challenge.ChallengeViewModelHolder

/**
 * ViewModel for holding [ChangeCurrentViewModel].
 */
internal class SetCurrentAccountSessionFactory : ChallengeViewModelHolder() {

    /**
     * Each call builds a new component. Passing this holder ties the component to the holder's
     * view model.
     */
    override fun createModel(uid: Uid, theme: ThemeType): ChangeCurrentViewModel {
        return ComponentProvider.getPassportProcessGlobalComponent()
            .createSetCurrentAccountComponent()
            .uid(uid)
            .theme(theme)
            .viewModel(this)
            .build()
            .sessionProvider.get()
    }
}
