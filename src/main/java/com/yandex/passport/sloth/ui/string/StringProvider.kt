package com.yandex.passport.sloth.ui.string

/**
 * The web screen's texts in the user's language, by resource id.
 */
fun interface StringProvider {
    fun getString(resId: Int): String
}
