package app.webview

import app.contracts.ContractsProvider

/**
 * Timed ready strategy: when a page finishes loading, reports whether it finished within
 * [timeout] of the moment it started.
 */
internal class TimedReadySession(
    delayMillis: Long,
    stateListener: StateListener,
    readyListener: ReadyListener,
) : WebViewStateHolder(delayMillis, stateListener, readyListener) {

    // Start time of the current load; compared against timeout in onPageFinished.
    // Lifecycle: onPageStarted sets it, onDetach resets it; no other writer.
    // Measured interval starts at onPageStarted and ends at onPageFinished.
    private var lastLoadStart = Long.MIN_VALUE

    // Timed strategy needs no attach-time wiring.
    override fun onAttach() {}

    override fun onDetach() {
        super.onDetach()
        // Cleared after the base detach, so a finish that arrives without a new start has no valid
        // start time.
        lastLoadStart = Long.MIN_VALUE
    }

    /**
     * Start time is taken before the state changes to loading.
     */
    override fun onPageStarted(url: String) {
        lastLoadStart = System.currentTimeMillis()
        markLoading(url)
    }

    /**
     * Finish events outside a load are ignored. Example: started at 1000, finished at 1400, so 400
     * elapsed; success if timeout is at least 400.
     */
    override fun onPageFinished(url: String) {
        if (state == State.Loading) {
            complete(url, ok = System.currentTimeMillis() - lastLoadStart <= timeout)
        }
    }

    override fun bindContracts(contractsProvider: ContractsProvider) {}
}
