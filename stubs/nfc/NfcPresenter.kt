// Stand-in for the NFC card reader (a device): it reads no card and keeps its panel hidden.
package nfc

import androidx.lifecycle.DefaultLifecycleObserver
import app.nfc.NfcResult
import callbacks.NfcCallbacks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

/** The reader behind NfcFragment: the cards it read, and the state of its panel. */
class NfcPresenter(private val callbacks: NfcCallbacks) : DefaultLifecycleObserver {
    fun start() {}

    fun results(): Flow<NfcResult> = emptyFlow()

    fun uiState(): Flow<NfcUiState> = flowOf(NfcUiState.Hide)
}
