// Stand-in for the sign-in service's web page that the sloth web screen shows: its script, which posts to the screen's JS interface.
package signin

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.yandex.passport.sloth.ui.SlothJsApi
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

/**
 * What the page does when the user submits a login and a password: the service checks the pair
 * and, when it signs the user in, the page posts the finished sign-in's track to the application
 * (the "deviceUnbinded" message with {"track": id}, which the session hands to its host as a
 * track event). A refused pair posts nothing: the page shows the service's error itself.
 *
 * Robolectric's WebView runs no script, so the page finds the JS interface the screen registered
 * on the web view through Robolectric's shadow (not on the main class path: found by name) and
 * calls the interface's @JavascriptInterface method as the script would.
 */
object SignInPage {

    private val requestIds = AtomicInteger()

    /** Gives true when the service signed the user in and the page posted the sign-in. */
    fun submit(webView: WebView, service: SignInService, login: String, password: String): Boolean {
        val jsInterface = javascriptInterface(webView, SlothJsApi.NAME)
            ?: throw IllegalStateException("no ${SlothJsApi.NAME} interface on the web view")
        val track = service.webSignIn(login, password) ?: return false
        post(jsInterface, "deviceUnbinded", JSONObject().put("track", track))
        return true
    }

    /** One request as the page's script sends it: version, message (the method), requestId, data. */
    private fun post(jsInterface: Any, method: String, data: JSONObject?) {
        val request = JSONObject()
            .put("version", 1)
            .put("message", method)
            .put("requestId", "page-${requestIds.incrementAndGet()}")
            .put("data", data ?: JSONObject.NULL)
        val postMessage = jsInterface.javaClass.methods.first { method ->
            method.isAnnotationPresent(JavascriptInterface::class.java) && method.parameterTypes.contentEquals(arrayOf(String::class.java))
        }
        postMessage.invoke(jsInterface, request.toString())
    }

    private fun javascriptInterface(webView: WebView, name: String): Any? {
        val shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Any::class.java).invoke(null, webView)
        return shadow.javaClass.getMethod("getJavascriptInterface", String::class.java).invoke(shadow, name)
    }
}
