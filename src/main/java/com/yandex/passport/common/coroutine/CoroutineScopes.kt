package com.yandex.passport.common.coroutine

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/**
 * The scopes the SDK launches work in; [ScopeProvider] is the implementation.
 */
interface CoroutineScopes {
    fun defaultScope(): CoroutineScope
    fun mainScope(immediate: Boolean = false): CoroutineScope
    fun globalScope(): CoroutineScope
    fun activityScope(activity: Activity): CoroutineScope
}
