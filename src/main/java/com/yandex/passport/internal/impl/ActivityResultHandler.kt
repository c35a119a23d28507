package com.yandex.passport.internal.impl

import Ck.z_2
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.logger.Logger
import e.b_2
import kotlinx.coroutines.launch

internal class ActivityResultHandler(
    private val flow: z_2<Result<PassportLoginLauncherResult?>>,
    private val owner: PassportLoginLauncher,
) : b_2<Result<PassportLoginLauncherResult?>> {
    /**
     * Logs only when logging is enabled, then emits from a new coroutine on owner.scope, so this
     * callback returns before the emit finishes.
     */
    override fun a(result: Result<PassportLoginLauncherResult?>) {
        if (Logger.isEnabled) {
            Logger.log(LogLevel.DEBUG, null, "Activity result $result")
        }
        owner.scope.launch {
            flow.emit(result)
        }
    }
}
