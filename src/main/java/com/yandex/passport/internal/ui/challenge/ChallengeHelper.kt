package com.yandex.passport.internal.ui.challenge

import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.internal.ui.common.web.WebData
import com.yandex.passport.internal.usecase.ChallengeUseCase
import com.yandex.passport.internal.usecase.ChallengeUseCase.ChallengeState
import java.util.concurrent.ConcurrentHashMap

/**
 * Asks the service whether an account's user must pass a challenge before an action, and makes
 * the challenge page to pass it on. Keeps the page open for each uid until it is reset.
 */
internal class ChallengeHelper(
    private val challengeUseCase: ChallengeUseCase,
) {
    private val pages = ConcurrentHashMap<Uid, WebData>()

    /** The challenge state of [uid]; null when the service could not be asked. */
    suspend fun getChallengeState(uid: Uid): ChallengeState? =
        challengeUseCase.execute(uid).onFailure {
            if (Logger.isEnabled) {
                Logger.log(LogLevel.ERROR, null, "Challenge state of $uid not known", it)
            }
        }.getOrNull()

    /** Drops the challenge page of [uid]; a page still open ends as failed. */
    fun resetChallenge(uid: Uid) {
        pages.remove(uid)?.cancel()
    }

    /**
     * The page on which [uid] passes the challenge of [state]. The page returns to the url its
     * start url names as retpath; a page naming none can't be passed, so there is no page.
     */
    fun createWebData(uid: Uid, state: ChallengeState.Finished, @Suppress("UNUSED_PARAMETER") theme: ThemeType): WebData? {
        val returnUrl = UrlUtils.getQueryParameter(state.url, "retpath") ?: return null
        return WebData(ChallengeWebViewProperties(state.url, returnUrl)).also { pages[uid] = it }
    }
}
