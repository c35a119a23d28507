package com.yandex.passport.legacy.lx

/**
 * A started task that can be stopped; the interactions keep one per task they start.
 */
interface Cancellable {
    fun cancel()
}
