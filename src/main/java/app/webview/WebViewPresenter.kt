/*
 * Drives page loading for a web view. When a page starts, it marks loading and, unless the
 * contracts already report true, waits in the main scope up to the timeout and then reports ready
 * or failure. bindContracts only stores a factory; the contracts flow is built on attach and
 * rebuilt on detach, so binding must happen before onAttach to take effect. A running wait is
 * cancelled on attach, detach, error and each new page start.
 */
package app.webview

import app.contracts.ContractsProvider
import com.yandex.plus.webview.core.WebViewLoadException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

abstract class WebViewPresenter(
    timeoutMillis: Long,
    stateListener: StateListener,
    readyListener: ReadyListener,
    mainScope: CoroutineScope
) : WebViewStateHolder(timeoutMillis, stateListener, readyListener) {
    protected val scope = mainScope

    private var loadJob: Job? = null
    /**
     * Until contracts are bound, both fall back to a shared flow that is never set to true, so a
     * load then waits out the full timeout and fails.
     */
    private var contractsFactory: () -> StateFlow<Boolean> = { IDLE_CONTRACTS }
    private var contractsState: StateFlow<Boolean> = IDLE_CONTRACTS

    override fun onAttach() {
        cancelLoad()
        contractsState = contractsFactory()
    }

    override fun onDetach() {
        cancelLoad()
        super.onDetach()
        contractsState = contractsFactory()
    }

    override fun onPageStarted(url: String) {
        load(
            url = url
        )
    }

    override fun onPageFinished(url: String) = Unit

    override fun onError(error: WebViewLoadException) {
        cancelLoad()
        super.onError(error)
    }

    override fun bindContracts(contractsProvider: ContractsProvider) {
        contractsFactory = {
            createContracts(contractsProvider)
        }
    }

    protected abstract fun createContracts(contractsProvider: ContractsProvider): StateFlow<Boolean>

    private fun load(url: String) {
        // Once Ready or Error is reached, later page starts are ignored until onDetach resets the
        // state to None.
        if (state is State.TerminalState) return
        cancelLoad()
        markLoading(url)

        if (contractsState.value == true) {
            markReady(url)
            return
        }

        // Waits until the contracts report readiness; a timeout counts as failure.
        val job = scope.launch {
            val completed = withTimeoutOrNull(timeout) {
                awaitReady()
            } != null
            complete(url, completed)
            loadJob = null
        }

        loadJob = job
    }

    private suspend fun awaitReady() {
        contractsState.first { it }
    }

    private fun cancelLoad() {
        loadJob?.cancel()
        loadJob = null
    }

    companion object {
        private val IDLE_CONTRACTS = MutableStateFlow(false)
    }
}
