package com.yandex.passport.internal.ui.domik

/**
 * Base of the sign-in screens' tracks: the state a sign-in flow carries from screen to screen.
 */
abstract class BaseTrack {

    /** The backend's id of the sign-in track, once one was started. */
    abstract val trackId: String?
}
