package com.yandex.passport.internal.ui.challenge

import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.SlothSessionViewModel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import slab.Screen
import slab.toScreen

abstract class BaseChallengeActivity : SlothSessionViewModel<ChallengeData>() {

    protected lateinit var component: ChallengeComponent

    /**
     * Lazy, so component is read only on first use. Reading ui before onCreate assigns component
     * throws.
     */
    private val ui by lazy { component.ui }

    abstract fun createComponent(
        component: PassportProcessGlobalComponent,
        args: Bundle,
    ): ChallengeComponent

    override fun onCreate(saved: Bundle?) {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
        )
        val root = ComponentProvider.getPassportProcessGlobalComponent()
        // Assigned before super.onCreate because ui, and so provideUi, reads component.
        component = createComponent(
            component = root,
            args = checkNotNull(intent?.extras) { "no extras data" },
        )
        super.onCreate(saved)
    }

    override fun provideUi(): ChallengeDialog {
        return ui
    }

    override suspend fun handleData(data: ChallengeData) {
        consumeData(data)
    }

    protected abstract fun provideViewModelHolder(): ChallengeViewModel

    // Renders every state until the first result arrives, then reports it.
    protected open suspend fun consumeData(data: ChallengeData) {
        val events = provideViewModelHolder().obtainModel(data.uid, data.theme)
            .onEach(::consumeViewState)

        // first() stops collecting once a Result has passed through onEach, so later states are
        // never rendered. A flow that ends without a Result throws NoSuchElementException.
        val success = events.filterIsInstance<ChallengeViewModel.State.Result>().first().value
        onChallengeCompleted(success = success, uid = data.uid)
    }

    abstract suspend fun onChallengeCompleted(success: Boolean, uid: Uid)

    protected open fun consumeViewState(state: ChallengeViewModel.State) {
        when (state) {
            is ChallengeViewModel.State.Completed -> {
                toScreen(component.loader).show()
            }
            is ChallengeViewModel.State.WebChallenge -> {
                val webSlab = component.webSlab
                webSlab.load(state.data)
                webSlab.show()
            }
            is ChallengeViewModel.State.Result -> Unit
        }
    }

    protected fun Screen.show() {
        provideUi().container.show(this)
    }

    companion object
}
