package com.yandex.passport.legacy.lx

/**
 * The tasks of one owner: [cancel] stops every task added so far and forgets them.
 */
class CancellationGroup {
    private val cancellables = mutableListOf<Cancellable>()

    @Synchronized
    fun add(cancellable: Cancellable) {
        cancellables.add(cancellable)
    }

    @Synchronized
    fun cancel() {
        cancellables.forEach { it.cancel() }
        cancellables.clear()
    }
}
