/*
 * Records the last redirect address and its trusted URLs for replay.
 */
package payment.flow

import android.net.Uri

internal data class Last3ds(val uri: Uri, val trustedUrls: List<String>)
