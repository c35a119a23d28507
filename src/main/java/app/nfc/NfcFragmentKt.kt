package app.nfc

import android.os.Bundle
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
    // A failure while reading the bundle, or inside cardDetected, is dropped. A missing entry
    // triggers no call.
    runCatching {
        bundle.getParcelable<NfcResult>("nfc_fragment_bundle_key")?.let(cardDetected)
    }
}
