/*
 * Runs action on info only while the session is open, otherwise returns null.
 */
@file:JvmName("SessionManagerKt")

package ru.yandex.pluskids.mobile.unity.payment_core.base

fun <T : Any> SessionManager.runIfOpened(
    action: (SessionInfo) -> T
): T? = if (isOpen) {
    action(info)
} else {
    null
}
