package com.yandex.passport.sloth

/**
 * Switches of a Sloth session; useLocalStatic serves known static files from local copies.
 */
data class SlothSettings(private val useLocalStatic: Boolean = false) {
    fun useLocalStatic(): Boolean = useLocalStatic
}
