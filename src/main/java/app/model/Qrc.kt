package app.model

import android.net.Uri

/** An SBP payment's QR link (the bank app's form) and its QR code id, as the backend gives them. */
class Qrc(val uri: Uri, val qrcId: String)
