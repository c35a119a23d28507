/*
 * Builds Android handlers and wraps them as AndroidDispatcher instances, including one for the
 * main looper that is created once and left null if building it throws. Async handlers are made in
 * one of two ways depending on the API level, with a plain handler as the fallback.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

/**
 * Dispatcher for the main looper, or `null` when it could not be created.
 */
@JvmField
public val mainDispatcher: AndroidDispatcher? = runCatching {
    HandlerBackedDispatcher(createMainHandler(Looper.getMainLooper(), true))
}.getOrNull()

public fun createHandlerDispatcher(handler: Handler, name: String): AndroidDispatcher {
    return HandlerBackedDispatcher(handler, name)
}

public fun createMainHandler(looper: Looper, async: Boolean): Handler =
    if (async) {
        // On API 28 and newer, the static createAsync factory is found by reflection and invoked
        // with a null receiver because it is static.
        if (Build.VERSION.SDK_INT >= 28) {
            val async = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            async(null, looper) as Handler
        } else {
            // Below API 28, the hidden (Looper, Callback, Boolean) constructor is tried with the
            // async flag set to true. Only NoSuchMethodException is caught, so any other
            // reflection failure propagates to the caller.
            try {
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                )
                constructor.newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to a plain handler.
                Handler(looper)
            }
        }
    } else {
        Handler(looper)
    }
