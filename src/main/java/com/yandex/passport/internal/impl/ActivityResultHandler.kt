package com.yandex.passport.internal.impl

import androidx.activity.result.ActivityResultCallback
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class ActivityResultHandler<T>(
    private val flow: MutableSharedFlow<T>,
    private val owner: PassportLoginLauncher,
) : ActivityResultCallback<T> {
    /**
     * Logs only when logging is enabled, then emits from a new coroutine on owner.emitScope, so this
     * callback returns before the emit finishes.
     */
    override fun onActivityResult(result: T) {
        if (Logger.isEnabled) {
            Logger.log(LogLevel.DEBUG, null, "Activity result $result")
        }
        owner.emitScope.launch {
            flow.emit(result)
        }
    }
}
