package com.yandex.passport.internal.ui.domik

import androidx.lifecycle.ViewModel
import com.yandex.passport.internal.ui.util.ErrorsHolder

/**
 * The sign-in host's router, kept with the host across its re-creation: a sign-in's result goes
 * to [result], which the host finishes with (set from any thread).
 */
class DomikRouter : ViewModel() {

    val result = ErrorsHolder<DomikResult>()

    fun routeSuccess(track: BaseTrack?, result: DomikResult) = showResult(track, result)

    fun showResult(track: BaseTrack?, result: DomikResult) {
        this.result.value = result
    }
}
