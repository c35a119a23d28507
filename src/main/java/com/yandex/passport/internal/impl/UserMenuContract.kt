/*
 * Activity result contract that launches the factory's track intent for a TrackConfig and parses
 * the outcome as an ActivityResult.
 */
package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.passport.api.ActivityResult
import com.yandex.passport.api.IntentFactory
import com.yandex.passport.api.TrackConfig

internal class UserMenuContract(
    private val intentFactory: IntentFactory
) : ActivityResultContract<TrackConfig, ActivityResult>() {
    /**
     * With DefaultIntentFactory, this converts the config to UserMenuProperties and opens the user
     * menu route.
     */
    override fun createIntent(context: Context, input: TrackConfig): Intent =
        intentFactory.createTrackIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult =
        ActivityResult.parse(resultCode, intent)
}
