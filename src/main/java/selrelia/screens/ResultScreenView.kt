package selrelia.screens

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.midalor.skazbuka.R
import norlerel.PlusFeatureModuleE
import viewmodel.collectParentFragments

/**
 * The view of a screen after the purchase (result_screen.xml): [show] puts its title, text and
 * accept button's text, [showPage] a web page in their place; accept, close and back go to the
 * screen's view model.
 */
internal class ResultScreenView(fragment: Fragment, view: View, onAccept: () -> Unit, onClose: () -> Unit, onBack: () -> Unit = onClose) {
    private val title = view.findViewById<TextView>(R.id.result_screen_title)
    private val text = view.findViewById<TextView>(R.id.result_screen_text)
    private val accept = view.findViewById<Button>(R.id.result_screen_accept)
    private val web = view.findViewById<WebView>(R.id.result_screen_web)

    init {
        accept.setOnClickListener { onAccept() }
        view.findViewById<Button>(R.id.result_screen_close).setOnClickListener { onClose() }
        fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner) { onBack() }
    }

    fun show(title: CharSequence?, text: CharSequence?, accept: CharSequence?) {
        this.title.text = title
        this.text.text = text
        this.accept.text = accept
        this.accept.isVisible = accept != null
        web.isVisible = false
    }

    /** The page at [url] alone: [onLoaded] when it has loaded, [onError] when it could not. */
    fun showPage(url: String, onLoaded: () -> Unit, onError: () -> Unit) {
        show(null, null, null)
        web.isVisible = true
        web.webViewClient = object : WebViewClient() {
            private var failed = false

            override fun onPageFinished(view: WebView, url: String) {
                if (!failed) onLoaded()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) {
                    failed = true
                    onError()
                }
            }
        }
        web.loadUrl(url)
    }
}

/** The view models of the scenario's screens, from the scenario component of the enclosing hosts. */
internal fun Fragment.scenarioViewModels(): ViewModelProvider.Factory =
    collectParentFragments().firstNotNullOfOrNull { it.dependencies as? PlusFeatureModuleE }?.viewModelFactory()
        ?: throw NoSuchElementException("Dependencies ${PlusFeatureModuleE::class.java} do not exist")
