/*
 * Carries the result code and the optional intent returned by a launched activity.
 */
package app.money

import android.content.Intent

internal data class SplashResult(
    val resultCode: Int,
    val intent: Intent?
)
