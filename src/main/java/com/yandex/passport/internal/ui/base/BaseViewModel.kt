package com.yandex.passport.internal.ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.yandex.passport.internal.ui.DomikError
import com.yandex.passport.internal.ui.util.ErrorsHolder
import com.yandex.passport.internal.ui.util.NonNullLiveData
import com.yandex.passport.legacy.lx.Cancellable

/**
 * Base of the SDK's screen view models: the screens and dialogs take their models from the
 * activity's ViewModelProvider, which creates them through this no-argument base.
 */
open class BaseViewModel : ViewModel() {

    /** Whether the screen's request runs; the screen shows its progress from it. */
    val isLoading = NonNullLiveData.wrap(false)

    /** The failures the screen shows or finishes with. */
    val errorLiveData = ErrorsHolder<DomikError>()

    private val tasks = HashMap<Int, Cancellable>()

    /** Keeps [task] as the model's task [id], cancelling the one kept under it before; all end with the model. */
    fun addTask(id: Int, task: Cancellable) {
        synchronized(tasks) { tasks.put(id, task) }?.cancel()
    }

    /** The screen saves its state: the model adds what it needs to go on after a restore. */
    open fun onSaveInstanceState(outState: Bundle) = Unit

    override fun onCleared() {
        synchronized(tasks) { tasks.values.forEach { it.cancel() } }
    }
}
