package com.yandex.passport.internal.sloth.performers.usermenu

/**
 * What the user chose in the user menu's page (its "finishWithItem" message): the menu [item] and
 * the [params] the page gave with it, handed back to the app as the menu's result.
 */
data class UserMenuEvent(val item: String, val params: String?)
