/*
 * Swaps visibility between a plain view and a web view container as form state changes. After each
 * callback, one of them is VISIBLE and the other GONE.
 */
package app.webview.callbacks

import android.view.View
import app.webview.FormStateListener
import app.webview.host.ContainerHost
import com.yandex.plus.webview.api.WebViewContainer
import com.yandex.plus.webview.core.i_2

class ContainerVisibilityListener(
    private val view: View,
    private val container: WebViewContainer
) : FormStateListener {
    override fun showView(url: String?, host: ContainerHost?, viewModel: i_2?) {
        container.visibility = View.GONE
        view.visibility = View.VISIBLE
    }

    /**
     * An error shows the same state as showView: the plain view is visible and the container is
     * gone.
     */
    override fun showError(
        url: String?,
        host: ContainerHost?,
        viewModel: i_2?,
        error: Throwable,
        onRetry: (() -> Unit)?
    ) = showView(url, host, viewModel)

    override fun showContainer(url: String?, host: ContainerHost?, viewModel: i_2?) {
        view.visibility = View.GONE
        container.visibility = View.VISIBLE
    }
}
