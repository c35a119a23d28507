/*
 * Base for background interactions. Subclasses register each started task with addCancellation, so
 * cancel() stops them all through one CancellationGroup. Meanwhile, isLoading and errorCode give
 * observers the progress flag and the mapped error.
 */
package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.ui.util.ErrorsHolder
import com.yandex.passport.internal.ui.util.NonNullLiveData
import com.yandex.passport.legacy.lx.Cancellable
import com.yandex.passport.legacy.lx.CancellationGroup

abstract class BaseInteraction {
    private val cancellations = CancellationGroup()

    /**
     * Has an interaction started
     */
    @JvmField
    val isLoading = NonNullLiveData.Companion.wrap(false)

    @JvmField
    val errorCode = ErrorsHolder<com.yandex.passport.internal.ui.DomikError>()

    protected fun addCancellation(canceller: Cancellable) = canceller.also {
        cancellations.add(it)
    }

    fun cancel() = cancellations.cancel()
}
