/*
 * Tracks whether the app process is in the foreground by observing ProcessLifecycleOwner, so
 * callers on any thread can ask isBackground().
 */
package app.payment2

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

object ForegroundTracker : DefaultLifecycleObserver {

    /**
     * Volatile because the lifecycle callbacks write it on the main thread, while isBackground may
     * read it from other threads.
     */
    @Volatile
    private var staticForeground: Boolean = false

    init {
        // Observers must be added on the main thread, so registration is posted; until the first
        // callback arrives, the process counts as foreground.
        Handler(Looper.getMainLooper()).post { ProcessLifecycleOwner.get().lifecycle.addObserver(this) }
        staticForeground = true
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        staticForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        staticForeground = false
    }

    fun isBackground(): Boolean = !staticForeground
}
