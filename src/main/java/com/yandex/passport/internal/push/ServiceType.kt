package com.yandex.passport.internal.push

import com.yandex.passport.common.permission.Permission
import com.yandex.passport.common.permission.PermissionChecker
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.flags.Flags

/**
 * Types of service used in push processing
 */
internal enum class ServiceType {
    JOB_INTENT_SERVICE,
    COROUTINE;

    companion object {
        /**
         * The flag forces coroutines; otherwise the job intent service is used
         * only when the wake lock permission is granted.
         */
        fun select(
            flagsRepository: FlagsManager,
            permissionManager: PermissionChecker,
        ): ServiceType {
            // Branch order matters: the flag wins before any permission check.
            return when {
                flagsRepository.resolveFlag(Flags.FlagKeys.useCoroutinePushService) -> COROUTINE
                // Reached only with the flag off; without the wake lock permission COROUTINE is
                // the fallback.
                permissionManager.hasPermission(Permission.WAKE_LOCK) -> JOB_INTENT_SERVICE
                else -> COROUTINE
            }
        }
    }
}
