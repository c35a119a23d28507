/*
 * Maps Sloth navigation wishes onto the given activity: BACK and CANCEL both finish it, and every
 * other NavigationAction is ignored.
 */
package com.yandex.passport.internal.ui.sloth

import android.app.Activity
import com.yandex.passport.sloth.ui.NavigationAction
import com.yandex.passport.sloth.ui.dependencies.WishHandler

internal class SlothWishHandler(private val activity: Activity) : WishHandler {

    override fun onWish(wish: NavigationAction) {
        when (wish) {
            NavigationAction.BACK -> activity.finish()
            NavigationAction.CANCEL -> activity.finish()
            else -> {}
        }
    }
}
