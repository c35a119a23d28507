package com.yandex.payment.sdk.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A kit activity's screens ask it here to leave the session (their close and exit buttons). */
class ExitViewModel : ViewModel() {
    private val exitRequests = MutableLiveData<Unit>()

    val exitRequested: LiveData<Unit> get() = exitRequests

    fun showConfirmDialog() {
        exitRequests.value = Unit
    }
}
