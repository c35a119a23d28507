package app.nfc

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment

fun Fragment.listenForCards(cardDetected: (NfcResult) -> Unit): Unit {
    // Registers on the parent fragment manager, the same one NfcFragment posts to. The request key
    // must match its string exactly.
    parentFragmentManager.setFragmentResultListener(
        "nfc_fragment_request_key",
        this,
        { requestKey, bundle -> deliverResult(cardDetected, requestKey, bundle) },
    )
}

private fun deliverResult(cardDetected: (NfcResult) -> Unit, requestKey: String, bundle: Bundle) {
    // A failure while reading the bundle, or inside cardDetected, is logged. A missing entry
    // triggers no call.
    runCatching {
        bundle.getParcelable<NfcResult>("nfc_fragment_bundle_key")?.let(cardDetected)
    }.onFailure { Log.e("NfcResult", "Failed to deliver card result for $requestKey", it) }
}
