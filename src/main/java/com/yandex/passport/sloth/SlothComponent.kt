/*
 * Builds the objects one sloth session runs on and hands out its controller. A caller fills the
 * Builder with the params, the perform configuration and the dependencies, calls build, then reads
 * controller; nothing is made before that first read. The interpreter, the performers, the URL and
 * UI parts and the controller all share one EventSender and one SlothReporter made inside that
 * read, so an event a performer sends reaches the same flows the host collects from the
 * controller.
 */
package com.yandex.passport.sloth

import com.yandex.passport.sloth.command.CommandInterpreter
import com.yandex.passport.sloth.command.JsCommandParser
import com.yandex.passport.sloth.command.JsCommandPerformDispatcher
import com.yandex.passport.sloth.command.performers.DismissPerformer
import com.yandex.passport.sloth.command.performers.RegistrationResultPerformer
import com.yandex.passport.sloth.command.performers.ReportReadyPerformer
import com.yandex.passport.sloth.command.performers.ReportStatePerformer
import com.yandex.passport.sloth.command.performers.ReportUidPerformer
import com.yandex.passport.sloth.command.performers.RequestPhoneNumberHintPerformer
import com.yandex.passport.sloth.command.performers.SamlSsoAuthPerformer
import com.yandex.passport.sloth.command.performers.SendEventPerformer
import com.yandex.passport.sloth.command.performers.SendEventWithDataPerformer
import com.yandex.passport.sloth.command.performers.SendMetricsPerformer
import com.yandex.passport.sloth.command.performers.SendTrackPerformer
import com.yandex.passport.sloth.command.performers.ShowDebugInfoPerformer
import com.yandex.passport.sloth.command.performers.SocialAuthPerformer
import com.yandex.passport.sloth.command.performers.StorePhoneNumberPerformer
import com.yandex.passport.sloth.command.performers.VibratePerformer
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.dependencies.SlothDependencies
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration
import com.yandex.passport.sloth.ui.UiEventProcessor
import com.yandex.passport.sloth.url.InitialUrlProvider
import com.yandex.passport.sloth.url.StaticUrlResolver
import com.yandex.passport.sloth.url.UrlProcessor

/**
 * One sloth session's graph, written by hand in place of a generated component: the session's
 * [controller] with its command machinery, built from the session's params, the host's performers
 * for the methods the session does not serve itself and the host's dependencies. Each built
 * component holds one controller and one event sender that all its parts share.
 */
class SlothComponent private constructor(
    private val params: SlothParams,
    private val performConfiguration: SlothPerformConfiguration,
    private val dependencies: SlothDependencies,
) {

    /**
     * Made on first read and kept after that. A lazy delegate is synchronized by default, so reads
     * from several threads still get one controller and one set of shared parts.
     */
    val controller: SlothController by lazy {
        // Its channels are unlimited, so a performer's send never waits for the host to collect;
        // events queue until it does.
        val eventSender = EventSender()
        // The one reporter over the host's callbacks, shared by the metrics and
        // registration-result performers, the coroutine scope and the controller, so every report
        // of the session goes through the same callbacks.
        val reporter = SlothReporter(dependencies.callbacks)
        // The dispatcher's parameter order decides which performer serves which method.
        val dispatcher = JsCommandPerformDispatcher(
            params,
            performConfiguration,
            DismissPerformer(),
            ReportReadyPerformer(eventSender),
            RegistrationResultPerformer(params, eventSender, reporter, dependencies.registrationTypeProvider),
            SendMetricsPerformer(reporter),
            ShowDebugInfoPerformer(eventSender),
            SocialAuthPerformer(eventSender),
            ReportStatePerformer(eventSender),
            SamlSsoAuthPerformer(eventSender),
            RequestPhoneNumberHintPerformer(eventSender),
            StorePhoneNumberPerformer(eventSender),
            SendEventPerformer(eventSender),
            ReportUidPerformer(eventSender, params),
            SendEventWithDataPerformer(eventSender),
            SendTrackPerformer(eventSender),
            VibratePerformer(dependencies.context),
        )
        // The interpreter parses each message from the page, emits the command on the event
        // sender's request flow, then runs it through the dispatcher. The initial URL comes from
        // the host's dependencies, built from the session's environment and the screen the
        // provider asks about.
        SlothController(
            params = params,
            commandInterpreter = CommandInterpreter(JsCommandParser(), dispatcher, eventSender),
            eventSender = eventSender,
            urlProcessor = UrlProcessor(),
            coroutineScope = SlothCoroutineScope(dependencies.dispatchers, reporter),
            initialUrlProvider = InitialUrlProvider(eventSender) { screen -> dependencies.initialUrl(params.environment, screen) },
            uiEventProcessor = UiEventProcessor(eventSender),
            bundleCache = StaticUrlResolver(params),
            reporter = reporter,
        )
    }

    /** Collects the three inputs; [build] fails on a missing one. */
    class Builder {
        /**
         * Each of the three stays null until its setter is called; build refuses to go on while
         * any is still null.
         */
        private var params: SlothParams? = null
        private var performConfiguration: SlothPerformConfiguration? = null
        private var dependencies: SlothDependencies? = null

        /**
         * Each setter returns this builder so calls can chain; setting the same input twice keeps
         * the last value.
         */
        fun sessionParams(params: SlothParams) = apply { this.params = params }

        fun performConfiguration(configuration: SlothPerformConfiguration) = apply { performConfiguration = configuration }

        fun dependencies(dependencies: SlothDependencies) = apply { this.dependencies = dependencies }

        /**
         * checkNotNull throws IllegalStateException with the message of the first unset input.
         * Each call makes a new component, so building twice gives two controllers with separate
         * event senders.
         */
        fun build() = SlothComponent(
            checkNotNull(params) { "SlothParams must be set" },
            checkNotNull(performConfiguration) { "SlothPerformConfiguration must be set" },
            checkNotNull(dependencies) { "SlothDependencies must be set" },
        )
    }

    companion object {
        /**
         * Lets Java callers write SlothComponent.builder() without going through Companion.
         */
        @JvmStatic
        fun builder() = Builder()
    }
}
