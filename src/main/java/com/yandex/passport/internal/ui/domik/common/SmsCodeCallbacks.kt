package com.yandex.passport.internal.ui.domik.common

import com.yandex.passport.internal.ui.domik.BaseTrack

/** What an SMS code screen asks of its view model: send the code to the track's phone, check a typed code. */
interface SmsCodeCallbacks<T : BaseTrack> {
    fun requestSms(track: T)
    fun submitCode(track: T, code: String)
}
