package norlerel

import androidx.lifecycle.ViewModelProvider
import app.external.PlusExternalModule
import app.webview.WebViewEnvironmentProvider
import app.webview.WebViewLoggerFactory
import com.yandex.plus.webview.core.OnShouldOverrideUrl

/** What the silent payment screen takes from its scenario's component. */
internal interface PlusFeatureModuleE {
    fun viewModelFactory(): ViewModelProvider.Factory

    fun externalModuleFactory(): PlusExternalModule.Factory

    fun loggerFactory(): WebViewLoggerFactory

    fun environment(): WebViewEnvironmentProvider

    /** Urls of the app's own schemes (a bank's return url) that the 3DS page does not load. */
    fun schemeResponseCallbacks(): OnShouldOverrideUrl
}
