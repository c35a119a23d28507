/*
 * Tracks page state from None to Loading and then to Ready or Error, and reports each transition
 * to the state listener. Ready and Error are terminal and ignore further calls until onDetach sets
 * None again.
 */
package app.webview

import com.yandex.plus.webview.core.WebViewLoadException

/**
 * State logic only. No Android UI dependencies and no coroutines.
 */
abstract class WebViewStateHolder(
    private val timeoutMillis: Long,
    private val stateListener: StateListener,
    private val readyListener: ReadyListener
) : PageSession {

    protected var state: State = State.None
        private set

    protected val timeout: Long
        get() = timeoutMillis

    override fun onDetach() {
        state = State.None
    }

    override fun onError(error: WebViewLoadException) {
        // A null url on the error is reported as an empty string.
        fail(error.url.orEmpty(), error)
    }

    private fun fail(url: String, error: Throwable) {
        if (state is State.TerminalState) return
        // Passing through markLoading means the listener sees onLoading before onFailed, even when
        // the error arrives before any load began.
        markLoading(url)
        state = State.Error
        stateListener.onFailed(url, error)
    }

    protected fun markLoading(
        url: String
    ) {
        if (state != State.None) return
        state = State.Loading
        stateListener.onLoading(url)
    }

    protected fun markReady(
        url: String
    ) {
        if (state is State.TerminalState) return
        markLoading(url)
        state = State.Ready
        stateListener.onReady(url)
    }

    protected fun complete(url: String, ok: Boolean) {
        if (ok) {
            // The ready listener is notified before the state check in markReady, so it fires even
            // if the state is already terminal.
            readyListener.onReady()
            markReady(url)
        } else {
            readyListener.onNotReady()
            fail(url, LoadTimeoutException())
        }
    }

    protected sealed interface State {
        data object None : State
        data object Loading : State
        sealed interface TerminalState : State
        data object Ready : TerminalState
        data object Error : TerminalState
    }
}
