package com.yandex.passport.internal.ui.domik

import android.os.Parcelable
import com.yandex.passport.common.core.Environment

/**
 * Base of the sign-in screens' tracks: the state a sign-in flow carries from screen to screen.
 */
abstract class BaseTrack : Parcelable {

    /** The backend's id of the sign-in track, once one was started. */
    abstract val trackId: String?

    /** The environment the track was opened in. */
    abstract val environment: Environment

    /** What the track's backend calls carry. */
    abstract val properties: TrackProperties
}
