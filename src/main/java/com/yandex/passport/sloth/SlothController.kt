/*
 * Wires a Sloth screen to its collaborators and hands the UI a single UiDelegate. UI events pushed
 * through onUiEvent go into a shared flow that webViewEvents exposes back to the UI. Page loads go
 * to the command interpreter, and URLs go through the URL processor. Results go to the UI event
 * processor, with the reporter told along the way. runInScope resets the coroutine job before
 * loading the initial URL, and close cancels that job.
 */
package com.yandex.passport.sloth

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import com.yandex.passport.common.CloseableResource
import com.yandex.passport.sloth.command.CommandInterpreter
import com.yandex.passport.sloth.data.Screen
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.ui.SlothPresenter
import com.yandex.passport.sloth.ui.UiEventProcessor
import com.yandex.passport.sloth.ui.UiResult
import com.yandex.passport.sloth.url.InitialUrlProvider
import com.yandex.passport.sloth.url.StaticUrlResolver
import com.yandex.passport.sloth.url.UrlProcessor
import com.yandex.passport.sloth.url.UrlResult
import kotlin.coroutines.CoroutineContext

class SlothController(
    private val params: SlothParams,
    private val commandInterpreter: CommandInterpreter,
    private val eventSender: EventSender,
    private val urlProcessor: UrlProcessor,
    private val coroutineScope: SlothCoroutineScope,
    private val initialUrlProvider: InitialUrlProvider,
    private val uiEventProcessor: UiEventProcessor,
    private val bundleCache: StaticUrlResolver,
    private val reporter: SlothReporter,
) : CloseableResource {

    /**
     * With no replay and an unlimited extra buffer, tryEmit never fails for lack of room. An event
     * emitted while nobody collects is not kept.
     */
    private val uiEvents = MutableSharedFlow<UiEvent>(extraBufferCapacity = Channel.UNLIMITED)

    val uiDelegate: UiDelegate = object : UiDelegate {
        private val screen = params.screen

        override fun webViewEvents(): Flow<UiEvent> = uiEvents

        override fun onUiEvent(event: UiEvent) {
            uiEvents.tryEmit(event)
        }

        override fun getConfig(): Screen = screen

        override suspend fun loadPage(url: String) = commandInterpreter.interpret(url)

        override fun getEvents(): Flow<SlothEvent> = eventSender.events

        override fun getErrors(): Flow<Exception> = eventSender.errors()

        override fun navigate(metricaEvent: SlothEvent) {
            reporter.reportEvent(metricaEvent)
        }

        // Every resolved URL is reported together with its result, whatever that result is.
        override fun resolveUrl(url: String): UrlResult =
            urlProcessor.process(url).also { result ->
                reporter.reportEvent(SlothReportEvent.UrlProcessed(inputUrl = url, urlResult = result))
            }

        override fun getLocalized(url: String): String? =
            bundleCache.resolveUrl(url)

        // Properties screens report their own readiness flag. Web URL push screens are always
        // ready, and any other screen is never ready.
        override fun isReady(): Boolean =
            when (params.screen) {
                is Screen.PropertiesScreen -> (params.screen as Screen.PropertiesScreen).properties.isReady
                is Screen.WebUrlPushScreen -> true
                else -> false
            }

        // Here params is the map argument; it shadows the controller's SlothParams field.
        override fun sendEvent(identifier: String, params: Map<String, String>) {
            reporter.reportNamedEvent(identifier, params)
        }

        override suspend fun handleResult(result: UiResult) {
            // The result is reported before it is processed, so the report happens even if
            // processing throws.
            reporter.reportEvent(SlothReportEvent.UiResultEvent(result))
            uiEventProcessor.process(result)
        }
    }

    val eventsFlow
        get() = eventSender.eventsFlow()

    val eventsSharedFlow
        get() = eventSender.eventsSharedFlow()

    suspend fun loadInitialUrl() {
        val screen = params.screen
        reporter.reportEvent(SlothReportEvent.InitialScreen(screen = screen))
        initialUrlProvider.load(screen)
    }

    /**
     * Cancels any job started by an earlier run and makes a new one tied to the caller's Job, then
     * loads the first page.
     */
    suspend fun runInScope(coroutineContext: CoroutineContext) {
        coroutineScope.resetJob(coroutineContext)
        loadInitialUrl()
    }

    override fun close() {
        coroutineScope.close()
    }
}
