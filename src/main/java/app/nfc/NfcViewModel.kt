/*
 * Keeps one NfcPresenter and a first-seen visibility value, so both outlive configuration changes
 * for as long as the ViewModel lives. The factory builds only NfcViewModel and throws
 * IllegalStateException for any other class.
 */
package app.nfc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import callbacks.NfcCallbacks
import nfc.NfcPresenter

/**
 * Хранит NfcPresenter и флаг видимости.
 */
internal class NfcViewModel : ViewModel() {

    private var presenter: NfcPresenter? = null
    private var visibilityFlag: Boolean? = null

    /**
     * The first call creates the presenter with its callbacks; later calls return that same
     * presenter and ignore their argument.
     */
    fun presenterFor(callbacks: NfcCallbacks): NfcPresenter =
        presenter ?: NfcPresenter(callbacks).also { presenter = it }

    /**
     * Запоминает только первое переданное значение.
     */
    fun setVisibilityOnce(value: Boolean) {
        if (visibilityFlag == null) {
            visibilityFlag = value
        }
    }

    internal companion object {
        private val FACTORY = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
                NfcViewModel::class.java -> NfcViewModel() as T
                else -> error("Unknown view model")
            }
        }
        val factory: ViewModelProvider.Factory get() = FACTORY
    }
}
