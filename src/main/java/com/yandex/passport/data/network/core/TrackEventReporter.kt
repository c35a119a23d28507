package com.yandex.passport.data.network.core

/**
 * Told how a backend track ended: with an error code, or successfully.
 */
interface TrackEventReporter {
    fun reportTrackError(error: String, trackId: String)

    fun reportTrackSuccess(trackId: String)
}
