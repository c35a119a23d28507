/*
 * Maps a challenge state to a report value named state: denied, passed when no challenge is
 * required, or needed followed by the encoded URL.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.usecase.ChallengeUseCase.ChallengeState

internal class PermissionStateParam(state: ChallengeState) : ReportParam {
    override val name: String = "state"
    override val value: String = when (state) {
        is ChallengeState.DeniedPermission -> "denied"
        is ChallengeState.Finished -> "needed:${state.url.encodeUrl()}"
        ChallengeState.NotRequired -> "passed"
    }
}
