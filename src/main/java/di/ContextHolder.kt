package di

import android.content.Context

/**
 * Holds the application context from process start (the content provider's onCreate runs before
 * Application.onCreate), so code without a context of its own can reach it later.
 */
object ContextHolder {
    @Volatile
    var context: Context? = null
        private set

    /** Keeps the application context, never an activity's, so nothing leaks. */
    fun initialize(context: Context) {
        this.context = context.applicationContext
    }
}
