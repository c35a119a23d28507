/*
 * Builds the SBP redirect URL from this app's package name.
 */
package app.sbp

import android.content.Context

class SbpRedirectUrlProvider(
    private val context: Context
) {
    private companion object

    fun buildRedirectUrl(): String = "plus://" + context.packageName + "/sbp/redirect"
}
