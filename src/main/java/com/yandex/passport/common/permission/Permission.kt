package com.yandex.passport.common.permission

/**
 * Android permissions the SDK checks before choosing how to run work, by their manifest names.
 */
enum class Permission(val manifestName: String) {
    WAKE_LOCK(android.Manifest.permission.WAKE_LOCK),
}
