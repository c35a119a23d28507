/*
 * Pairs a URL string with PlusSelreliaQrCodeParams as one immutable value.
 */
package app.result

import app.payment4.PlusSelreliaQrCodeParams

internal data class PlusSelreliaWebAction(
    val url: String,
    val qrCodeParams: PlusSelreliaQrCodeParams,
)
