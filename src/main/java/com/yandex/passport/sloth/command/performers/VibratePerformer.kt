/*
 * Plays a vibration pattern requested by the page and reports whether it started. It finds the
 * device vibrator by API level, turns the input into a timing array and plays it once as a
 * waveform; each failure becomes VibrateResult(success = false), not a command error.
 */
package com.yandex.passport.sloth.command.performers

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import com.yandex.passport.sloth.command.CommandErrorType
import com.yandex.passport.sloth.command.CommandPerformer
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.VibrateResult
import com.yandex.passport.sloth.command.data.TriggerVibrationData
import com.yandex.passport.sloth.command.JsResult

internal class VibratePerformer(
    private val context: Context
): CommandPerformer<TriggerVibrationData, VibrateResult> {

    override suspend fun perform(input: TriggerVibrationData): CommandResult<CommandErrorType, JsResult> {
        val vibrator = getVibrator()
        val pattern = input.getVibrationPattern().toLongArray()

        // A missing vibrator, hardware without one or an empty pattern ends early with success =
        // false without touching the vibrator.
        if (vibrator == null || !vibrator.hasVibrator() || pattern.isEmpty()) {
            return CommandResult.Success(VibrateResult(success = false))
        }

        val success = vibrateWaveform(vibrator, pattern)

        return CommandResult.Success(VibrateResult(success = success))
    }

    @Suppress("DEPRECATION")
    private fun getVibrator(): Vibrator? {
        // From Android 12 the vibrator comes through VibratorManager; older versions use the
        // deprecated VIBRATOR_SERVICE, which the suppression covers.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
            vibratorManager?.defaultVibrator
        } else {
            context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        }
    }

    private fun vibrateWaveform(vibrator: Vibrator, pattern: LongArray): Boolean {
        return try {
            // A repeat index of -1 plays the pattern once; any exception while building or playing
            // the effect yields false.
            val effect = VibrationEffect.createWaveform(pattern, -1)
            vibrator.vibrate(effect)
            true
        } catch (e: Exception) {
            false
        }
    }

    companion object
}
