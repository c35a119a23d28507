package com.yandex.passport.internal.ui.domik.base

import androidx.lifecycle.Observer
import com.yandex.passport.internal.interaction.BaseInteraction
import com.yandex.passport.internal.ui.DomikError
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.util.ErrorsHolder

/**
 * Base of the sign-in screens' view models: the error and the progress their screen shows. The
 * registered interactions' errors and progress go there too, and they stop with the view model.
 */
abstract class BaseDomikViewModel : BaseViewModel() {

    val errorMapper = ErrorMapper()

    /** [errorMapper], as the interactions take it. */
    val errors: ErrorMapper get() = errorMapper

    /** The error the screen shows. */
    val error: ErrorsHolder<DomikError> get() = errorLiveData

    /** [error], as the interactions' failures are posted to it. */
    val errorMessages: ErrorsHolder<DomikError> get() = error

    /** Where the use cases' user errors go; the screen shows them as [error]. */
    open val errorsHolder: ErrorsHolder<DomikError> get() = error

    /** Whether the screen's request is running. */
    val loading get() = isLoading

    private val interactions = mutableListOf<BaseInteraction>()
    private val forwardError = Observer<DomikError> { error.value = it }
    private val forwardLoading = Observer<Any?> { loading.value = it }

    protected fun <T : BaseInteraction> registerInteraction(interaction: T): T = interaction.also {
        interactions += it
        it.errorCode.observeForever(forwardError)
        it.isLoading.observeForever(forwardLoading)
    }

    fun handleError(e: Throwable) {
        error.value = errorMapper.exceptionToErrorCode(e)
    }

    fun setProgress(loading: Boolean) {
        this.loading.value = loading
    }

    fun showProgress(loading: Boolean) = setProgress(loading)

    fun showError(error: DomikError) {
        this.error.value = error
    }

    override fun onCleared() {
        super.onCleared()
        interactions.forEach {
            it.cancel()
            it.errorCode.removeObserver(forwardError)
            it.isLoading.removeObserver(forwardLoading)
        }
    }
}
