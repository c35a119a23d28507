/*
 * Runs a challenge for one account and returns its outcome as the activity result. onCreate builds
 * the challenge component from the process-global component and the intent extras, and provideUi
 * exposes that component's container. handleData asks the holder for a model keyed by uid and
 * theme and renders each event it emits. The first Result's boolean is turned into R by the
 * subclass, then into a result code and optional extras, and the activity finishes.
 */
package com.yandex.passport.internal.ui.challenge

import android.content.Intent
import android.os.Bundle
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.SlothSessionViewModel
import com.yandex.passport.internal.ui.challenge.ChallengeViewModelHolder.ChallengeEvent
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import slab.Screen
import slab.ScreenContainer
import slab.toScreen

/**
 * A screen that runs an account's challenge before an action: [R] is the screen's result, [U] its
 * component (the views), [V] the holder of its challenge model.
 */
internal abstract class BaseChallengeActivity<R, U : ChallengeComponent, V : ChallengeViewModelHolder> :
    SlothSessionViewModel<ChallengeData>() {

    protected abstract val viewModel: V

    protected lateinit var challengeUi: U

    /**
     * Lazy caches the container on first read, and reading it before challengeUi is assigned
     * throws.
     */
    private val ui by lazy { challengeUi.ui }

    abstract fun PassportProcessGlobalComponent.createComponent(extras: Bundle): U

    override fun onCreate(saved: Bundle?) {
        val root = ComponentProvider.getPassportProcessGlobalComponent()
        // Assigned before super.onCreate so provideUi can work if it is called during it. Missing
        // extras throw IllegalStateException with "no extras data".
        challengeUi = root.createComponent(checkNotNull(intent?.extras) { "no extras data" })
        super.onCreate(saved)
    }

    override fun provideUi(): ScreenContainer {
        return ui
    }

    override fun resolveData(extras: Bundle): ChallengeData = extras.resolveChallengeData()

    abstract fun Bundle.resolveChallengeData(): ChallengeData

    override suspend fun handleData(data: ChallengeData) {
        consumeData(data)
    }

    // Renders every state until the first result arrives, then finishes with it.
    protected open suspend fun consumeData(data: ChallengeData) {
        val events = viewModel.obtainModel(data.uid, data.theme)
            .onEach(::renderState)

        // first() suspends until a Result passes and then stops collecting, so events after it are
        // never rendered. Events before it, and the Result itself, still go through renderState.
        val success = events.filterIsInstance<ChallengeEvent.Result>().first().result
        val result = success.selectUid(data.uid)
        // When getResultBundle returns null, setResult gets no Intent.
        setResult(getResultCode(result), getResultBundle(result)?.let { Intent().putExtras(it) })
        finish()
    }

    /** The screen's result from the challenge's outcome for [input]. */
    abstract suspend fun Boolean.selectUid(input: Uid): R?

    abstract fun getResultCode(result: R?): Int

    abstract fun getResultBundle(result: R?): Bundle?

    protected open fun renderState(state: ChallengeEvent) {
        when (state) {
            is ChallengeEvent.Completed -> {
                toScreen(challengeUi.loader).show()
            }
            is ChallengeEvent.Web -> {
                val webSlab = challengeUi.webSlab
                webSlab.load(state.data)
                webSlab.show()
            }
            is ChallengeEvent.Result -> Unit
        }
    }

    protected fun showSlab(screen: Screen) {
        screen.show()
    }

    protected fun Screen.show() {
        provideUi().show(this)
    }

    companion object
}
