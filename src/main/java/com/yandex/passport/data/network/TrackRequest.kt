package com.yandex.passport.data.network

/**
 * Sign-in tracks as QR links carry them.
 */
object TrackRequest {

    /** Whether this SDK can sign in along a track of the link's kind. */
    enum class TrackType { Supported, Unsupported }
}
