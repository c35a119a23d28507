package com.yandex.passport.data.exceptions

/**
 * The backend refused a request bound to a track (the track is unknown or used up).
 */
class TrackedException : Exception()
