/*
 * Builds a WebViewCore around the WebView found inside webViewContainer and routes its page-start,
 * page-finish and history callbacks into the listener lists passed to the constructor. The
 * toolbar, footer and main areas are looked up by view id on demand and cached by key. Only the
 * toolbar container gets the StateChangedEvent channel, and history changes are pushed into that
 * channel. URL loads run in a coroutine scope: they go first through the request sender and then
 * the security checker before reaching the base loader. Window attach and detach of the container,
 * and pause and resume, are forwarded to VisibilityListenerList, and a detach also calls
 * cancelScope on the scope.
 */
package app.webview2

import toolbar.ToolbarContainer
import holders.ContainerHolder
import holders.HolderProvider
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import api.requests.RequestSender
import app.containers.ContainerControllerProvider
import app.containers.ViewGroupContainer
import app.ui.util.cancelScope
import app.ui.util.createChannel
import com.yandex.plus.log.api.Logger
import com.yandex.plus.webview.api.WebViewContainer
import com.yandex.plus.webview.core.WebViewCore
import com.yandex.plus.webview.core.WebViewErrorListener
import resources.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import listeners.VisibilityListener
import listeners.WebViewListener
import hosting.ContainerHost
import hosting.ContainerKey
import events.StateChangedEvent
import java.util.concurrent.CopyOnWriteArraySet
import checks.SecurityChecker
import monitoring.SecurityListener
import ssl.SslErrorResolver
import webrequest.WebResourceRequest
import webrequest.WebResourceRequestType

// Контроллер для управления PlusWebView, реализует ContainerControllerProvider и HolderProvider
class PlusWebViewController(
    // Корневая view-сцена WebView с контейнерами
    private val webViewContainer: WebViewContainer, // WebView контейнер

    // Создатель HTTP-запросов для загрузки страниц
    private val httpRequestCreator: RequestSender, // Создатель Http-запросов

    // Обработчик ошибок WebView
    webViewErrorListener: WebViewErrorListener,  // Слушатель ошибок

    // Следующие аргументы не имеют значений по умолчанию
    // Стратегия SSL ошибок
    sslErrorResolver: SslErrorResolver, // Обработчик SSL ошибок
    // Builder для JS-интерфейсов
    webViewJSInterfacesBuilder: (WebView) -> Map<String, Any>,
    isEnabled: Boolean,

    // Корутина-диспетчер для основного потока
    mainDispatcher: CoroutineDispatcher,

    // Следующие аргументы имеют значения по умолчанию
    // Передаётся в WebViewCore как uiAddressCommunicator
    firstCallback: ((String) -> Unit)? = null,
    // Передаётся в WebViewCore как uiTitleCommunicator
    secondCallback: ((WebView, String) -> Unit)? = null,
    // Передаётся в WebViewCore как externalUrlOpener
    thirdCallback: ((String) -> Unit)? = null,
    // Передаётся в WebViewCore как externalUrlChecker
    fourthCallback: ((WebView, String) -> Boolean)? = null,

    strictSecurity: Boolean = true,
    // Объект для проверки разрешённости хоста или URL
    private val securityChecker: SecurityChecker = SecurityChecker.Default,

    private val loadingStateListener: LoadingListenerList = LoadingListenerList(),
    private val historyStateChangedListener: HistoryStateListenerList = HistoryStateListenerList(),
    private val securityListener: SecurityListener = SecurityListener(),
    logger: Logger
) : WebViewCore(
    webView = webViewContainer.findViewById(R.id.webview),
    logger = logger,
    webViewErrorListener = webViewErrorListener,
    webViewJSInterfacesBuilder = webViewJSInterfacesBuilder,
    externalUrlOpener = thirdCallback,
    externalUrlChecker = fourthCallback,
    uiAddressCommunicator = firstCallback,
    historyStateChangeCallback = historyStateChangedListener::onStateChanged,
    uiTitleCommunicator = secondCallback,
    pageStarted = { _, url -> loadingStateListener.onPageStarted(url) },
    pageFinished = { _, url -> loadingStateListener.onPageFinished(url) },
    sslErrorResolver = sslErrorResolver,
    shouldVerify = isEnabled,
    strictVerification = strictSecurity
), ContainerControllerProvider, HolderProvider {

    // SupervisorJob позволяет одной корутине упасть, не отменяя остальные
    private val scope = CoroutineScope(mainDispatcher + SupervisorJob())

    // Ленивое создание канала событий изменения состояния
    private val stateFlowLazy by lazy { createEventFlow() }

    // Кэш для хранения уже созданных контейнеров
    private val containerCache: MutableMap<ContainerKey, ContainerHost> = mutableMapOf()

    // Кэшированный holder с контейнерами
    private var cachedHolder: ContainerHolder? = null

    // Класс для управления слушателями видимости
    private val visibilityListeners = VisibilityListenerList()

    // Because this is a set, adding the same listener twice has no effect, and a copy-on-write set
    // lets forEach iterate over a snapshot even if listeners are added during dispatch.
    private val listeners = CopyOnWriteArraySet<WebViewListener>()

    init {
        // This runs during construction, so any listener added later still gets onAttached through
        // the isAttached flag that VisibilityListenerList stores.
        observeAttachState()
    }

    fun addListener(listener: WebViewListener) {
        listeners.add(listener)
    }

    fun addVisibilityListener(listener: VisibilityListener) {
        visibilityListeners.addListener(listener)
    }

    override fun onPause() {
        // Visibility listeners hear about the pause before the base class pauses, while onResume
        // below uses the opposite order, with the base class first and then the listeners.
        visibilityListeners.dispatchPause()
        super.onPause()
    }

    override fun onReady() {
        // The listener calls and the base onReady are launched on the scope's mainDispatcher, so
        // they run after this method returns rather than inside it.
        scope.launch {
            listeners.forEach {
                it.onReady()
            }
            super.onReady()
        }
    }

    override fun getContainer(containerType: ContainerKey): ContainerHost {
        // Each key is resolved and built at most once, and later calls skip this block. For
        // example, the first TOOLBAR call finds R.id.toolbar and builds a ToolbarContainer, and a
        // second TOOLBAR call returns that same host.
        if (containerCache.containsKey(containerType).not()) {
            val id = when (containerType) {
                ContainerKey.TOOLBAR -> R.id.toolbar
                ContainerKey.FOOTER -> R.id.footer
                ContainerKey.MAIN -> R.id.main
            }
            val viewGroup = webViewContainer.findViewById<ViewGroup>(id)
            val containerController = when (containerType) {
                ContainerKey.TOOLBAR -> {
                    // Because of the cache above, the history listener is registered once per
                    // controller, and only when the toolbar container is first requested.
                    observeHistoryState()
                    ToolbarContainer(
                        container = viewGroup,
                        eventFlow = eventFlow
                    )
                }
                else -> ViewGroupContainer(
                    container = viewGroup
                )
            }
            containerCache[containerType] = containerController
        }
        // The `!!` here cannot fail, because the block above stores an entry for any key that was
        // missing.
        return containerCache[containerType]!!
    }

    override fun loadUrl(url: String, headers: Map<String, String>?) {
        scope.launch {
            // The url and headers returned by send, not the caller's originals, are the ones
            // checked and then loaded.
            val request = httpRequestCreator.send(url, headers)
            val webResourceRequest = WebResourceRequest.Default(
                url = Uri.parse(request.url),
                headers = request.headers,
                requestType = WebResourceRequestType.OTHER
            )

            // The check sees the returned url parsed as a Uri, with request type OTHER.
            val allowed = securityChecker.isAllowed(webResourceRequest)
            if (allowed) {
                securityListener.onAllowed(webResourceRequest)
                // WebViewListeners receive onReady here before the base loadUrl call, separately
                // from the onReady dispatch in the override above.
                listeners.forEach {
                    it.onReady()
                }
                super.loadUrl(request.url, request.headers)
            } else {
                // For a blocked request, securityListener is the only component told; the WebView
                // loads nothing and WebViewListeners are not called.
                securityListener.onBlocked(webResourceRequest)
            }
        }
    }

    override fun onFailed() {
        // As in onReady, listeners are notified before the base onFailed, and both calls run
        // inside a coroutine launched on the scope.
        scope.launch {
            listeners.forEach {
                it.onFailed()
            }
            super.onFailed()
        }
    }

    // Возвращает кэшированный holder с контейнерами
    override fun getHolder(): ContainerHolder {
        // The holder is created on the first call and then returned from cachedHolder on every
        // later call.
        return cachedHolder ?: ContainerHolder(webViewContainer).also {
            cachedHolder = it
        }
    }

    override fun onResume() {
        super.onResume()
        visibilityListeners.dispatchResume()
    }

    // Подписка на приатаченность View к окну
    private fun observeAttachState() {
        // The container may already be attached when the controller is built, and the listener
        // added below only reports later changes, so the current state is dispatched here.
        if (webViewContainer.isAttachedToWindow) {
            visibilityListeners.dispatchAttached()
        }

        webViewContainer.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

            override fun onViewAttachedToWindow(v: View) {
                visibilityListeners.dispatchAttached()
            }

            override fun onViewDetachedFromWindow(v: View) {
                // The scope is handed to cancelScope before the visibility listeners receive
                // onDetached.
                scope.cancelScope()
                visibilityListeners.dispatchDetached()
            }
        })
    }

    // Канал для отслеживания событий
    private val eventFlow
        get() = stateFlowLazy

    // Подписка на изменение истории WebView
    private fun observeHistoryState() {
        // The third callback argument, declared as replace in HistoryStateListener, is passed on
        // as canGoBackOrForward. Each history change is wrapped in a StateChangedEvent and handed
        // to the channel's a.
        historyStateChangedListener.addListener { url, title, canGoBackOrForward ->
            eventFlow.a(
                StateChangedEvent(
                    url = url,
                    title = title,
                    canGoBackOrForward = canGoBackOrForward
                )
            )
        }
    }

    // Создание канала для событий
    private fun createEventFlow() = createChannel<StateChangedEvent>()
}
