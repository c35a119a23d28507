package app.webview

import app.ready.ReadyStrategy
import app.contracts.ContractsProvider
import com.yandex.plus.webview.core.WebViewLoadException
import kotlinx.coroutines.CoroutineScope

/** Tracks the load state of one web page and reports it to the state and ready listeners. */
internal interface PageSession {
    /**
     * Called from the owning session's attach and detach.
     */
    fun onAttach()
    fun onDetach()

    fun onPageStarted(url: String)
    fun onPageFinished(url: String)
    fun onError(error: WebViewLoadException)

    /** Hands over the contracts provider; the timed session ignores it. */
    fun bindContracts(contractsProvider: ContractsProvider)

    /**
     * The when has no else branch, so a new ReadyStrategy subtype does not compile until it gets a
     * branch here.
     */
    companion object Factory {
        /** Builds the session that matches [readyStrategy]. */
        fun create(
            delayMillis: Long,
            stateListener: StateListener,
            readyListener: ReadyListener,
            readyStrategy: ReadyStrategy,
            mainScope: CoroutineScope,
        ): PageSession = when (readyStrategy) {
            // Timed session needs no coroutine scope.
            is ReadyStrategy.Timed -> TimedReadySession(
                delayMillis,
                stateListener,
                readyListener,
            )

            // Contracts session runs on the main scope.
            is ReadyStrategy.Contracts -> ContractsWebViewPresenter(
                delayMillis,
                stateListener,
                readyListener,
                mainScope,
            )
        }
    }
}
