package com.yandex.passport.internal.ui.challenge.changecurrent

import android.widget.ProgressBar
import com.yandex.passport.internal.ui.common.DelayedLoadingSlab
import com.yandex.passport.internal.ui.common.web.WebSlab
import slab.ScreenContainer

/**
 * ChangeCurrentChallengeUi written by hand in the style of a generated subcomponent: the views of
 * the set-current-account screen, built for the module's activity.
 */
internal class DaggerChangeCurrentChallengeUi(module: SetCurrentAccountModule) : ChangeCurrentChallengeUi {
    override val ui = ScreenContainer(module.activity)
    override val loader = ProgressBar(module.activity)
    override val webSlab = WebSlab(module.activity)
    private val delayedLoadingSlab = DelayedLoadingSlab(module.activity)

    override fun getDelayedLoadingSlab(): DelayedLoadingSlab = delayedLoadingSlab
}
