package signin

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView
import com.yandex.passport.common.core.Environment
import com.yandex.passport.data.network.core.BackendUrlDispatcher
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.impl.AuthCallback
import com.yandex.passport.internal.impl.DefaultIntentFactory
import com.yandex.passport.internal.impl.PassportAuthContracts
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.sloth.ui.SlothJsApi
import io.appmetrica.analytics.AppMetricaYandex
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.idleUntil

/** The sign-in service stand-in, set up by [setUp] (the client "cid" by default), with the accounts SDK's url setting pointed at it. */
fun startSignInService(setUp: SignInService.() -> Unit = { registerClient("cid", "csec") }): SignInService =
    SignInService().start().apply {
        setUp()
        System.setProperty(BackendUrlDispatcher.PROPERTY, url)
    }

/** Stops [service] and clears the url setting. */
fun stopSignInService(service: SignInService) {
    System.clearProperty(BackendUrlDispatcher.PROPERTY)
    service.stop()
}

/** The accounts SDK's process component for the client "cid", the one its screens find. */
internal fun testPassportComponent(context: Context = RuntimeEnvironment.getApplication()) = PassportProcessGlobalComponent(
    context, Properties.Builder().addCredentials(Environment.PRODUCTION, "cid", "csec").build(), AppMetricaYandex.getReporter(context, "test"),
).also { ComponentProvider.setComponent(it) }

/** The accounts SDK's screen contracts, as the app makes them. */
internal fun testContracts(context: Context = RuntimeEnvironment.getApplication()) = PassportAuthContracts(DefaultIntentFactory(context, object : AuthCallback {
    override fun onComplete() = Unit
    override fun onException(exception: RuntimeException) = throw exception
}))

/** The text view shown under this view whose text holds [text], if any. */
fun View.shown(text: String): TextView? = when {
    this is TextView && isShown && this.text.contains(text) -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).shown(text) }
    else -> null
}

/** The sloth web page's script posts [method] with [data]; gives the reply the page gets. */
fun postToPage(page: WebView, method: String, data: JSONObject?, id: String): JSONObject {
    val api = shadowOf(page).getJavascriptInterface(SlothJsApi.NAME)
    val postMessage = api.javaClass.methods.first { it.isAnnotationPresent(JavascriptInterface::class.java) }
    postMessage.invoke(api, JSONObject().put("version", 1).put("message", method).put("requestId", id).put("data", data ?: JSONObject.NULL).toString())
    idleUntil { shadowOf(page).lastEvaluatedJavascript?.contains(id) == true }
    return JSONObject(shadowOf(page).lastEvaluatedJavascript!!.substringAfter("(").substringBeforeLast(")"))
}
