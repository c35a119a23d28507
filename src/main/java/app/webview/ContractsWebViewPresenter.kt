/*
 * Supplies the presenter's readiness flow by merging the boolean flows of the bound contracts into
 * one value that is true only while all of them are true.
 */
package app.webview

import app.contracts.Contract
import app.contracts.ContractsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class ContractsWebViewPresenter(
    timeoutMillis: Long,
    stateListener: StateListener,
    readyListener: ReadyListener,
    mainScope: CoroutineScope
) : WebViewPresenter(
    timeoutMillis = timeoutMillis,
    stateListener = stateListener,
    readyListener = readyListener,
    mainScope = mainScope
) {
    override fun createContracts(contractsProvider: ContractsProvider): StateFlow<Boolean> {
        val flows = contractsProvider.contracts()
            .filterIsInstance<Contract>()
            .map { it.flow() }

        // The state starts at false and is collected eagerly in the presenter's scope; with flows
        // [true, false] it stays false until the second flow turns true.
        return combine(flows) { values -> values.all { it } }
            .stateIn(scope, SharingStarted.Eagerly, false)
    }
}
