/*
 * Translates navigation wishes from the sloth UI into bouncer actions and submits each one to the
 * WishSource.
 */
package com.yandex.passport.internal.ui.bouncer.sloth

import android.app.Activity
import com.yandex.passport.internal.ui.bouncer.WishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction2
import com.yandex.passport.sloth.ui.NavigationAction
import com.yandex.passport.sloth.ui.dependencies.WishConsumer

internal class SlothWishHandler(
    private val activity: Activity,
    private val wishSource: WishSource
) : WishConsumer {

    override fun onWish(wish: NavigationAction) {
        // As a when expression it must cover every NavigationAction value, so a new value will not
        // compile until it is mapped here.
        val action = when (wish) {
            NavigationAction.BACK -> BouncerAction2.Back
            NavigationAction.CANCEL -> BouncerAction2.Dismiss
        }

        wishSource.submit(action)
    }
}
