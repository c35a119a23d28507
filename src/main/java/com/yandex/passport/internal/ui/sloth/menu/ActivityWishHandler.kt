/*
 * Closes the hosting activity when the web UI asks to cancel or go back, and ignores every other
 * navigation action.
 */
package com.yandex.passport.internal.ui.sloth.menu

import android.app.Activity
import com.yandex.passport.sloth.ui.NavigationAction
import com.yandex.passport.sloth.ui.dependencies.WishHandler

internal class ActivityWishHandler(private val activity: Activity) : WishHandler {
    override fun handleWish(wish: NavigationAction) {
        when (wish) {
            NavigationAction.CANCEL,
            NavigationAction.BACK -> activity.finish()
            else -> Unit
        }
    }
}
