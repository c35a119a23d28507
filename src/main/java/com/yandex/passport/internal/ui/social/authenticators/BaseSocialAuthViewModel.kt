/*
 * Abstract base for social-login view models that publishes the authentication progress as a
 * single SocialAuthState held in a StateFlow, starting at Initial. Subclasses run the
 * provider-specific flow and move the state forward only through the protected helpers, which
 * replace the whole value with Loading, ActivityInfo, Account, Error or Idle. Activity results
 * come back through handleActivityResult. The constructor calls startAuthentication only when
 * there is no saved Bundle.
 */
package com.yandex.passport.internal.ui.social.authenticators

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.Platform
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.reporters.ReportFeaturesReporter5
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.base.ActivityAction
import com.yandex.passport.internal.ui.social.SocialAuthState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal abstract class BaseSocialAuthViewModel<T>(
    val loginProperties: LoginProperties,
    val configuration: Platform,
    savedInstanceState: Bundle?,
    protected val isSilent: Boolean,
    val extra: T,
    val socialReporter: ReportFeaturesReporter5
) : ViewModel() {
    /**
     * Turns any Throwable passed to handleError into the error code carried by the Error state.
     */
    private val domikRouter = ErrorMapper()

    private val stateFlow = MutableStateFlow<SocialAuthState>(SocialAuthState.Initial)
    private val state = stateFlow.asStateFlow()

    private val currentState: SocialAuthState
        get() = state.value as SocialAuthState

    /**
     * Every transition goes through here; the reducer gets the current state, though each helper
     * below ignores it and returns a fixed state.
     */
    private fun updateState(reducer: SocialAuthState.() -> SocialAuthState) {
        stateFlow.value = reducer(currentState)
    }

    fun getStateFlow(): StateFlow<SocialAuthState> = state

    /**
     * Subclasses handle here the result of the activity they asked for through the ActivityInfo
     * state.
     */
    abstract fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * Both hooks do nothing by default, so a restored instance keeps the Initial state unless a
     * subclass overrides them.
     */
    open fun restoreState(savedInstanceState: Bundle?) = Unit

    open fun saveState(outState: Bundle) = Unit

    protected open fun resetState() {
        updateState {
            SocialAuthState.Idle
        }
    }

    protected open fun showActivityInfo(showActivityInfo: ActivityAction) {
        updateState {
            SocialAuthState.ActivityInfo(showActivityInfo)
        }
    }

    protected open fun handleError(throwable: Throwable) {
        updateState {
            SocialAuthState.Error(
                domikRouter.exceptionToErrorCode(throwable)
            )
        }
    }

    protected fun setAccount(account: PassportAccount) {
        updateState {
            SocialAuthState.Account(account)
        }
    }

    protected open fun showLoading() {
        updateState {
            SocialAuthState.Loading
        }
    }

    init {
        // Authentication starts only on first creation, not when restored from a saved state
        if (savedInstanceState == null) {
            startAuthentication()
        }
    }

    protected abstract fun startAuthentication()

    companion object
}
