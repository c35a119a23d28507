package threeds.challenge

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.info.Environment
import payment.ChallengeForm
import web.ChallengeDelegate
import web.WebBridge

/**
 * A challenge screen that shows the bank's page in a web view. The page is opened from the
 * arguments [createArguments] builds; subclasses add their script interfaces in [registerInterfaces].
 */
internal abstract class BaseWebView : Fragment() {

    abstract val form: ChallengeForm

    protected var delegate: ChallengeDelegate? = null
        private set

    fun attachDelegate(delegate: ChallengeDelegate) {
        this.delegate = delegate
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        // Keeps the page's own redirects inside this view instead of an outside browser.
        webView.webViewClient = WebViewClient()
        registerInterfaces(WebBridge(webView))
        webView.loadUrl(requireArguments().getString(ARG_URL).orEmpty())
        return webView
    }

    /** Adds the page's script interfaces; the base view has none. */
    open fun registerInterfaces(bridge: WebBridge) {}

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_ENVIRONMENT = "environment"
        private const val ARG_TRUSTED_URLS = "trusted_urls"

        fun createArguments(url: String, environment: Environment, trustedUrls: List<String>): Bundle =
            Bundle().apply {
                putString(ARG_URL, url)
                putString(ARG_ENVIRONMENT, environment.name)
                putStringArrayList(ARG_TRUSTED_URLS, ArrayList(trustedUrls))
            }
    }
}
