package debug

import android.app.Activity
import android.webkit.WebView

/** Debug aids of the purchase screens (testing environment or signed-in user, with the debug flag on). */
object DebugTools {
    /** The scenario's web pages (payment forms, 3DS) can be inspected from a desktop browser. */
    fun init(activity: Activity) {
        WebView.setWebContentsDebuggingEnabled(true)
    }
}
