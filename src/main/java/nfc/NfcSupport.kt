package nfc

import android.content.Context
import android.nfc.NfcAdapter

/** Whether the device has an NFC reader. */
object NfcSupport {
    fun isAvailable(context: Context): Boolean = NfcAdapter.getDefaultAdapter(context) != null
}
