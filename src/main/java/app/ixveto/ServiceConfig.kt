/*
 * Builds a PaymentEventReporter from three collaborators. The first is an app-params provider that
 * re-reads the account, experiment, subscription and locale state on every request. The second is
 * a platform-params provider fixed when it is created. The third is an event tracker that sends
 * each event to the reporter as a client analytics event. Subscription state is passed as a
 * SubscriptionState value, not a string, and the one experiment lookup per request feeds both
 * test-id fields.
 */
package app.ixveto

import analytics.AnalyticsEvent
import analytics.api.AnalyticsEvent.Type
import analytics.api.Reporter
import api.services.SessionApi
import app.device.AppTypeResolver
import app.locale.LocaleProvider
import app.locale.localeLanguage
import auth2.UserState
import kotlinx.coroutines.flow.StateFlow
import log.TaggedLogger
import subscription.SubscriptionStatus
import unnamed.AppParams
import analytics.core.EventTracker
import unnamed.GlobalParamsProvider3
import unnamed.PaymentEventReporter
import unnamed.Platform
import unnamed.PlatformParams
import unnamed.PlatformParamsProvider
import unnamed.SubscriptionState

/**
 * clientAppVersion may be null here; it is only passed on after orNoValue.
 */
internal class ServiceConfig(
    private val serviceName: String,
    private val platform: AppTypeResolver,
    private val clientAppPackage: String,
    private val clientAppVersion: String?,
    private val sdkVersion: String,
    private val accountState: StateFlow<UserState>,
    private val getSubscriptionStatus: () -> SubscriptionStatus?,
    private val experimentsRepository: SessionApi,
    private val localeProvider: LocaleProvider,
    private val reporter: Reporter,
    private val logger: TaggedLogger
) {

    /**
     * Holds no state of its own; each getGlobalParams call builds a new AppParams from current
     * values.
     */
    private fun createGlobalParamsProvider(): GlobalParamsProvider3 {
        return object : GlobalParamsProvider3 {
            override fun getGlobalParams(): AppParams {
                // Read once per call so testids and triggeredTestids come from the same result. A
                // failed or null result gives orNoValue for both.
                val experimentConfig = experimentsRepository.isActive().getOrNull()
                // language is the locale language lowercased, and puid falls to orNoValue while no
                // account id is set.
                return AppParams(
                    appId = clientAppPackage,
                    appVersion = clientAppVersion.orNoValue(),
                    service = serviceName,
                    sdkVersion = sdkVersion,
                    subscriptionState = computeUserStatus(),
                    testids = experimentConfig?.testIdsWithBucketNumber.orNoValue(),
                    triggeredTestids = experimentConfig?.triggeredTestIdsWithBucketNumber.orNoValue(),
                    puid = accountState.value.id?.toString().orNoValue(),
                    logSessionId = logger.sessionId.toString(),
                    language = localeProvider.localeLanguage.lowercase(),
                )
            }
        }
    }

    private fun createPlatformParamsProvider(): PlatformParamsProvider {
        return object : PlatformParamsProvider {
            /**
             * Built once per provider instance from the constructor val, so later calls return the
             * same object.
             */
            private val platformParams = PlatformParams(
                platform = when (platform) {
                    // This when is an expression with no else, so every AppTypeResolver case must
                    // be listed; adding a case breaks compilation until it is mapped.
                    AppTypeResolver.ANDROID -> Platform.Android
                    AppTypeResolver.ANDROID_TV -> Platform.AndroidTv
                },
            )

            override fun getPlatformParams(): PlatformParams = platformParams
        }
    }

    /**
     * The order decides ties. Unauthorized wins over any subscription status; NO_SUBSCRIPTION and
     * SUBSCRIPTION_PLUS map directly; null or any other status gives Unknown.
     */
    private fun computeUserStatus(): SubscriptionState {
        val status = getSubscriptionStatus()
        return when {
            accountState.value is UserState.Unauthorized -> SubscriptionState.NotLoggedIn
            status == SubscriptionStatus.NO_SUBSCRIPTION -> SubscriptionState.NoSubscription
            status == SubscriptionStatus.SUBSCRIPTION_PLUS -> SubscriptionState.Active
            else -> SubscriptionState.Unknown
        }
    }

    /**
     * Each call creates new providers and a new tracker bound to this config's dependencies.
     */
    fun createConfig(): PaymentEventReporter {
        val globalParamsProvider = createGlobalParamsProvider()
        val platformParamsProvider = createPlatformParamsProvider()
        val eventTracker = object : EventTracker {
            override fun trackEvent(event: String, parameters: Map<String, Any?>) {
                // Events go out as Type.CLIENT, unlike the diagnostic type used for the web-view
                // error tracker.
                reporter.report(
                    AnalyticsEvent(
                        type = Type.CLIENT,
                        name = event,
                        params = parameters,
                    ),
                )
            }
        }
        return PaymentEventReporter(
            globalParamsProvider = globalParamsProvider,
            platformParamsProvider = platformParamsProvider,
            eventTracker = eventTracker,
        )
    }
}
