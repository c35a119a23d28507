/*
 * Pairs a QR code link Uri with its qrcId. There is no equals override, so instances compare by
 * identity.
 */
package app.payment8

import android.net.Uri

internal class QrcInfo(
    val uri: Uri,
    val qrcId: String,
)
