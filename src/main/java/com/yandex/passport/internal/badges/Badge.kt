package com.yandex.passport.internal.badges

/**
 * One badge an account can carry; reports send it by [name], and autologin prefers the accounts
 * with more of them.
 */
data class Badge(val name: String)
