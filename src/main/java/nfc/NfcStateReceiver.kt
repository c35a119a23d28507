/*
 * Tracks whether the NFC adapter is on or turning on, exposed as a StateFlow seeded with
 * initialState. Register the receiver with the filter from createFilter. Each adapter-state
 * broadcast maps to true for STATE_ON and STATE_TURNING_ON, and to false for STATE_OFF and
 * STATE_TURNING_OFF. Updates are emitted by launching in the scope given to setScope, so
 * broadcasts that arrive before setScope or after clearScope are dropped and the flow keeps its
 * last value.
 */
package nfc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class NfcStateReceiver(initialState: Boolean) : BroadcastReceiver() {

    private val mutableState: MutableStateFlow<Boolean> = MutableStateFlow(initialState)
    val state: StateFlow<Boolean> = mutableState

    fun setScope(coroutineScope: CoroutineScope) {
        this.scope = coroutineScope
    }

    fun clearScope() {
        this.scope = null
    }

    private var scope: CoroutineScope? = null

    override fun onReceive(context: Context?, intent: Intent) {
        if (!intent.action.equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)) return

        // A missing extra defaults to STATE_OFF and so reads as off; any unlisted value leaves the
        // state unchanged.
        when (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)) {
            NfcAdapter.STATE_OFF -> {
                scope?.launch {
                    mutableState.emit(false)
                }
            }
            NfcAdapter.STATE_TURNING_OFF -> {
                scope?.launch {
                    mutableState.emit(false)
                }
            }
            NfcAdapter.STATE_TURNING_ON -> {
                scope?.launch {
                    mutableState.emit(true)
                }
            }
            NfcAdapter.STATE_ON -> {
                scope?.launch {
                    mutableState.emit(true)
                }
            }
        }
    }

    companion object {
        fun createFilter() = IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
    }
}
