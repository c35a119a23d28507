package com.yandex.passport.internal.ui.domik

import com.yandex.passport.common.core.Environment
import kotlinx.parcelize.Parcelize

/** The track of a sign-in into an existing account (here: by a code sent to its phone). */
@Parcelize
class AuthTrack(override val environment: Environment, override val properties: TrackProperties) : BaseTrack() {
    override val trackId: String get() = properties.trackId
}
