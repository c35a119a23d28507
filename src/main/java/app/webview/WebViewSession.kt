/*
 * Routes the web view's lifecycle and page events to a PageSession chosen by the ready strategy.
 * The page session reports back through two adapters. Page state goes to the optional form-state
 * listener, along with the current main container controller and web view controller. Ready and
 * timeout signals go to every registered session listener. One main-dispatcher scope is shared
 * with the page session, and the class resets it around attach, detach and destroy.
 */
package app.webview

import app.container.ContainerGroup
import app.container.ContainerHost
import app.container.ContainerKey
import app.ready.ReadyStrategy
import app.ready.SessionHost
import app.registry.ContainerRegistry
import app.contracts.ContractsProvider
import app.session.SessionListener
import app.session.WebViewSessionBase
import app.ui.util.cancelScope
import com.yandex.plus.webview.core.ReportingErrorListener
import com.yandex.plus.webview.core.WebViewController
import com.yandex.plus.webview.core.WebViewLoadException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class WebViewSession(
    private val delayMillis: Long,
    private val eventListener: FormStateListener?,
    readyStrategy: ReadyStrategy,
    mainDispatcher: CoroutineDispatcher,
) : WebViewSessionBase(), GlobalParamsProvider2, SessionHost, ReportingErrorListener, ContainerGroup {

    private val containers = ContainerRegistry()
    override val containerTypes = setOf(ContainerKey.MAIN)
    private val contractListeners = mutableListOf<SessionListener>()

    /** Main-dispatcher scope handed to the page session; cancelled on attach, detach and destroy. */
    private val scope = CoroutineScope(mainDispatcher + SupervisorJob())

    /**
     * Built on first use, which can be any of onAttach, a page event or bindContracts. The
     * adapters keep a reference to this object, so they read the controllers when each callback
     * fires, not when the session is built.
     */
    private val session: PageSession by lazy { createSession(readyStrategy) }

    /**
     * Looked up in the registry on every read, so a controller added later through setContainer is
     * seen; null while no MAIN controller is registered.
     */
    private val mainController: ContainerHost? get() = getController(ContainerKey.MAIN)

    fun getController(containerType: ContainerKey): ContainerHost? = containers.get(containerType)

    override fun onAttach() {
        super.onAttach()
        // The scope is reset before the page session's own attach hook runs, so anything that hook
        // starts comes after the reset.
        scope.cancelScope()
        session.onAttach()
    }

    override fun onDetach() {
        super.onDetach()
        scope.cancelScope()
        session.onDetach()
    }

    /**
     * All three page events go straight to the page session; the first of them may be the call
     * that builds it.
     */
    override fun onPageStarted(url: String) = session.onPageStarted(url)

    override fun onPageFinished(url: String) = session.onPageFinished(url)

    override fun onError(error: WebViewLoadException) = session.onError(error)

    /**
     * Listeners are kept in the order they were added and are not deduplicated, so a listener
     * added twice is notified twice; there is no removal.
     */
    override fun addListener(listener: SessionListener) {
        contractListeners += listener
    }

    override fun onDestroy() {
        scope.cancelScope()
        super.onDestroy()
    }

    override fun setContainer(containerType: ContainerKey, controller: ContainerHost) {
        containers.put(containerType, controller)
    }

    /**
     * The base class is bound first; then the provider goes to the page session, and the timed
     * session ignores it.
     */
    override fun bindContracts(webViewController: WebViewController, contractsProvider: ContractsProvider) {
        super.bindContracts(webViewController, contractsProvider)
        session.bindContracts(contractsProvider)
    }

    /**
     * Each call does nothing when eventListener is null; otherwise it passes the main controller
     * and web view controller, either of which may be null.
     */
    private class StateCallbacks(private val session: WebViewSession) : StateListener {

        override fun onPageStarted(url: String?) {
            session.eventListener?.onPageStarted(url, session.mainController, session.webViewController)
        }

        override fun onError(url: String?, error: Throwable) {
            session.eventListener?.onError(
                url,
                session.mainController,
                session.webViewController,
                error,
                // No reload action when there is no web view controller.
                session.webViewController?.let { it::reload },
            )
        }

        override fun onPageFinished(url: String?) {
            session.eventListener?.onPageFinished(url, session.mainController, session.webViewController)
        }
    }

    /**
     * Sends each ready or timeout signal to every listener in contractListeners, in the order they
     * were added.
     */
    private class ReadyNotifier(private val session: WebViewSession) : ReadyListener {

        override fun onReady() {
            session.contractListeners.forEach { it.onReady() }
        }

        override fun onTimeout() {
            session.contractListeners.forEach { it.onTimeout() }
        }
    }

    /**
     * The session's own scope is passed in, but only the contracts branch uses it.
     */
    private fun createSession(readyStrategy: ReadyStrategy): PageSession {
        return PageSession.Factory.create(
            delayMillis,
            StateCallbacks(this),
            ReadyNotifier(this),
            readyStrategy,
            scope,
        )
    }
}
