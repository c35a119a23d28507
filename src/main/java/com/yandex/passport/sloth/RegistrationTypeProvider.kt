package com.yandex.passport.sloth

import com.yandex.passport.sloth.data.Screen

/**
 * Tells which kind of registration a screen stands for, for reports; the host supplies it.
 */
fun interface RegistrationTypeProvider {
    fun provide(screen: Screen): String?
}
