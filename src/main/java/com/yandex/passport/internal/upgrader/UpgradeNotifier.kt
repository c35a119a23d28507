/*
 * Holds an Upgrader, a MutableSharedFlow with no replay, and a copy-on-write listener set that can
 * be iterated while listeners change.
 */
package com.yandex.passport.internal.upgrader

import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.CopyOnWriteArraySet

internal class UpgradeNotifier(
    private val updater: Upgrader,
) {
    private val channel = MutableSharedFlow<Any>()
    private val listeners = CopyOnWriteArraySet<Any>()

}
