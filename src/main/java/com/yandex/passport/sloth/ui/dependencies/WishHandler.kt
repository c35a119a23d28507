package com.yandex.passport.sloth.ui.dependencies

import com.yandex.passport.sloth.ui.NavigationAction

/**
 * Gets the user's wish to leave the web screen (back when the page has nowhere to go back to).
 */
fun interface WishHandler {
    fun onWish(wish: NavigationAction)
}
