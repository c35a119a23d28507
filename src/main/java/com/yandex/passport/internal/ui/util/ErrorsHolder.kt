package com.yandex.passport.internal.ui.util

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * A live value the screens post their events to (clicks, errors, results); the Java callers hold
 * it raw.
 */
open class ErrorsHolder<T> : MutableLiveData<T>() {

    /** Set from any thread: off the main thread the value is posted to it. */
    override fun setValue(value: T?) = if (Looper.myLooper() == Looper.getMainLooper()) super.setValue(value) else postValue(value)

    /** A use case's user error ([result]) for the screen to show. */
    fun handleResult(result: T) = setValue(result)
}
