package com.yandex.passport.internal.ui.domik

import com.yandex.passport.common.core.Environment
import kotlinx.parcelize.Parcelize

/** The track of a registration by phone: the password the new account takes, if one was chosen. */
@Parcelize
class RegTrack(
    override val environment: Environment,
    override val properties: TrackProperties,
    val password: String?,
) : BaseTrack() {
    override val trackId: String get() = properties.trackId

    /** Where a registration was started from, as the sign-in diary reports it. */
    enum class RegOrigin {
        REGISTRATION,
        LOGIN_PHONISH;

        fun toAnalyticsString(): String = name.lowercase()
    }
}
