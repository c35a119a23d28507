/*
 * Hands out coroutine scopes. defaultScope runs on Dispatchers.IO with an ordinary Job rather than
 * the injected dispatchers. mainScope gets a fresh SupervisorJob on each call, so each returned
 * scope is independent and must be cancelled by its caller. The process-wide GlobalScope is also
 * available.
 */
package com.yandex.passport.common.coroutine

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.common.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob

class ScopeProvider(private val dispatchers: CoroutineDispatchers2) : CoroutineScopes {
    override fun defaultScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.IO)
    }

    override fun mainScope(immediate: Boolean): CoroutineScope {
        val context = if (immediate) dispatchers.mainImmediate else dispatchers.main
        return CoroutineScope(context + SupervisorJob())
    }

    override fun globalScope(): CoroutineScope = GlobalScope

    override fun activityScope(activity: Activity): CoroutineScope {
        // Lifecycle-aware activities get their lifecycleScope wrapped with a supervisor job. Other
        // activities fall back to a new main scope that is not tied to their lifecycle, and a
        // message is logged.
        return (activity as? LifecycleOwner)?.lifecycleScope?.withSupervisorJob() ?: run {
            mainScope().also {
                if (Logger.isEnabled) {
                    Logger.log("AppCompatActivity should be used")
                }
            }
        }
    }
}
