package com.yandex.passport.internal.ui.router

/**
 * A route the login router takes; the diary records it under its [action].
 */
interface RoadSign {
    val action: String
}
