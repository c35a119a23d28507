/*
 * Keeps at most one ChallengeViewModel for the life of this ViewModel and hands out its event
 * flow. obtainModel reuses the current model when its callerUid equals the requested uid.
 * Otherwise it cancels the old model, asks the subclass for a new one, stores it and starts it.
 * Because the flow replays its last event, a caller that asks again for the same uid sees the
 * current step instead of a restart.
 */
package com.yandex.passport.internal.ui.challenge

import androidx.lifecycle.ViewModel
import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.ui.common.web.WebData
import kotlinx.coroutines.flow.Flow

internal abstract class ChallengeViewModelHolder : ViewModel() {
    private var viewModel: ChallengeViewModel? = null

    protected abstract fun createModel(uid: Uid, theme: ThemeType): ChallengeViewModel

    fun obtainModel(uid: Uid, theme: ThemeType): Flow<ChallengeEvent> {
        if (viewModel != null)  {
            // Matching looks only at uid and ignores theme, so a reused model keeps the theme it
            // was created with.
            if (viewModel!!.callerUid == uid) {
                if (Logger.isEnabled) {
                    Logger.log(LogLevel.DEBUG, null, "Old model reused")
                }
                return viewModel!!.stateFlow
            }
            if (Logger.isEnabled) {
                Logger.log(LogLevel.DEBUG, null, "Uids not match: ${viewModel!!.callerUid} != $uid")
            }
            viewModel!!.cancel()
        }
        return createModel(uid, theme).also {
            if (Logger.isEnabled) {
                Logger.log(LogLevel.DEBUG, null, "New model created")
            }
            viewModel = it
            it.start()
        }.stateFlow
    }

    /**
     * Completed is emitted when a lookup begins or a web challenge succeeds, Result carries a true
     * or false outcome, and Web carries the data for the challenge page.
     */
    sealed interface ChallengeEvent {
        data class Result(val result: Boolean): ChallengeEvent
        data class Web(val data: WebData) : ChallengeEvent
        object Completed: ChallengeEvent
    }
}
