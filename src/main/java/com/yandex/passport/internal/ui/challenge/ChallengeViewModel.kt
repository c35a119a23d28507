/*
 * Runs one challenge check for a uid and reports each step as a ChallengeEvent on stateFlow. start
 * launches processChallenge, which emits Completed and asks challengeHelper for the state of uid.
 * Depending on that state, it hands over to the subclass's handleChallenge, emits a false result,
 * or builds web data for a finished challenge. For web data it emits a Web event and waits for the
 * page's outcome in a separate coroutine. On success it emits Completed again and re-checks the
 * state through resolveState.
 */
package com.yandex.passport.internal.ui.challenge

import androidx.lifecycle.viewModelScope
import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.coroutine.withSupervisorJob
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import com.yandex.passport.internal.ui.challenge.ChallengeViewModelHolder.ChallengeEvent
import com.yandex.passport.internal.ui.common.web.WebData
import com.yandex.passport.internal.usecase.ChallengeUseCase.ChallengeState
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal abstract class ChallengeViewModel(
    val callerUid: Uid,
    viewModel: ChallengeViewModelHolder,
    private val challengeHelper: ChallengeHelper,
    private val theme: ThemeType,
    private val helperEnabled: Boolean = true
) {
    protected abstract val uid: Uid?

    private val scope = viewModel.viewModelScope.withSupervisorJob()

    /**
     * A replay of one gives each new collector the latest event, so a reused model shows its
     * current step.
     */
    val stateFlow = MutableSharedFlow<ChallengeEvent>(1)

    protected fun createTrueResult() = ChallengeEvent.Result(true)
    protected fun createFalseResult() = ChallengeEvent.Result(false)

    /**
     * Each call launches a new run; the holder calls it once for each model it creates.
     */
    fun start() = scope.launch {
        if (Logger.isEnabled) {
            Logger.log(LogLevel.DEBUG, null, "Model started")
        }
        processChallenge()
    }

    fun cancel() {
        scope.cancel()
    }

    private suspend fun processChallenge() {
        // Completed goes out before the lookup, replacing any event replayed from earlier.
        stateFlow.emit(ChallengeEvent.Completed)
        val currentUid = uid
        // A missing uid, a disabled helper or a null answer from the helper all count as
        // NotRequired, so the subclass handles the challenge directly.
        val state = when {
            currentUid == null -> ChallengeState.NotRequired
            !helperEnabled -> ChallengeState.NotRequired
            else -> challengeHelper.getChallengeState(currentUid) ?: ChallengeState.NotRequired
        }
        if (Logger.isEnabled) {
            Logger.log(LogLevel.DEBUG, null, "ChallengeState = $state")
        }
        when (state) {
            ChallengeState.NotRequired -> stateFlow.emit(handleChallenge())
            is ChallengeState.Finished -> handleResult(state)
            is ChallengeState.DeniedPermission -> stateFlow.emit(createFalseResult())
        }
    }

    protected abstract suspend fun handleChallenge(): ChallengeEvent

    /**
     * Only a fresh NotRequired lets the subclass proceed; any other state, including null or no
     * uid, resets the challenge for uid and yields a false result.
     */
    private suspend fun resolveState(): ChallengeEvent {
        val state = uid?.let { challengeHelper.getChallengeState(it) }
        if (state == ChallengeState.NotRequired) {
            return handleChallenge()
        }
        uid?.let { challengeHelper.resetChallenge(it) }
        return createFalseResult()
    }

    private suspend fun handleResult(state: ChallengeState.Finished) {
        // processChallenge reaches this only with a non-null uid; the error guards the second read
        // of the abstract property.
        val webData = challengeHelper.createWebData(uid ?: error("internal error"), state, theme)
        val event = if (webData == null) {
            createFalseResult()
        } else {
            // handleWebResult only launches the wait and returns, so the Web event is emitted at
            // once.
            handleWebResult(webData)
            ChallengeEvent.Web(webData)
        }
        stateFlow.emit(event)
    }

    // Waits for the web challenge outcome in the caller's context without suspending the caller.
    private suspend fun handleWebResult(data: WebData) {
        CoroutineScope(coroutineContext).launch {
            // A false outcome ends the run with a false result; a true one emits Completed and
            // lets resolveState choose the next event.
            if (!data.resultDeferred().await()) {
                stateFlow.emit(createFalseResult())
                return@launch
            }
            stateFlow.emit(ChallengeEvent.Completed)
            val nextResult = resolveState()
            stateFlow.emit(nextResult)
        }
    }
}
