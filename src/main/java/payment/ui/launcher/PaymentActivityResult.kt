/*
 * Holds the result code and optional intent an activity returned.
 */
package payment.ui.launcher

import android.content.Intent

internal data class PaymentActivityResult(
    val resultCode: Int,
    val intent: Intent?,
)
