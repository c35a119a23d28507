package com.yandex.passport.internal.ui.util

import androidx.lifecycle.MutableLiveData

/**
 * A live value the screens post their events to (clicks, errors, results); the Java callers hold
 * it raw.
 */
open class ErrorsHolder<T> : MutableLiveData<T>()
