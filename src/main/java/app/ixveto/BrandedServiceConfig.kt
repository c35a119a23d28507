/*
 * Builds a WebViewErrorTracker from three collaborators created in this class. A global-params
 * provider gathers device, app, account, experiment and subscription data each time it is asked. A
 * platform-params provider maps the app type once. An event tracker forwards every tracked event
 * to the reporter as a diagnostic analytics event. The account state, subscription getter and
 * store-build check are read when parameters are requested, not when the class is built, so the
 * values sent follow the current session.
 */
package app.ixveto

import analytics.AnalyticsEvent
import analytics.api.AnalyticsEvent.Type
import analytics.api.Reporter
import android.os.Build
import api.services.SessionApi
import app.device.AppTypeResolver
import app.locale.LocaleProvider
import app.locale.localeLanguage
import auth2.UserState
import com.yandex.plus.core.analytics.IdsProvider
import com.yandex.plus.core.strings.PlusSdkBrandType
import location.LocationProvider
import kotlinx.coroutines.flow.StateFlow
import log.TaggedLogger
import subscription.SubscriptionStatus
import unnamed.GlobalParams
import unnamed.GlobalParamsProvider
import analytics.core.EventTracker
import unnamed.ServicePlatform
import unnamed.ServicePlatformParams
import unnamed.ServicePlatformParamsProvider
import unnamed.SubscriptionState
import unnamed.WebViewErrorTracker

/**
 * Inputs that are lambdas or StateFlows (getSubscriptionStatus, isStoreBuild, accountState) are
 * read on each use, so changes after construction show up in later parameter sets.
 */
internal class BrandedServiceConfig(
    private val serviceName: String,
    private val platform: AppTypeResolver,
    private val brandType: PlusSdkBrandType,
    private val clientAppPackage: String,
    private val clientAppVersion: String,
    private val sdkVersion: String,
    private val accountState: StateFlow<UserState>,
    private val getSubscriptionStatus: () -> SubscriptionStatus?,
    private val experimentsRepository: SessionApi,
    private val localeProvider: LocaleProvider,
    private val geoLocationProvider: LocationProvider,
    private val metricaIdsProvider: IdsProvider,
    private val isStoreBuild: () -> Boolean,
    private val reporter: Reporter,
    private val logger: TaggedLogger
) {

    /**
     * The returned provider holds no cached state, so every getGlobalParams call re-reads the
     * locale, account, experiments, subscription and logger session.
     */
    private fun createGlobalParamsProvider(): GlobalParamsProvider {
        return object : GlobalParamsProvider {
            override fun getGlobalParams(): GlobalParams {
                // puid uses whatever account id accountState holds at this moment, and falls to
                // orNoValue when there is none. Both language fields take the same localeLanguage
                // value. brand is the brand type's name in lower case. buildOrigin is "store" when
                // isStoreBuild returns true and "testService" otherwise.
                return GlobalParams(
                    deviceId = metricaIdsProvider.a().orNoValue(),
                    osVersion = Build.VERSION.RELEASE,
                    deviceLanguage = localeProvider.localeLanguage,
                    devicePreferredLanguage = localeProvider.localeLanguage,
                    // the location is requested, but the region is always sent as "null"
                    deviceRegion = geoLocationProvider.requestLocation().let { "null" },
                    clientAppPackage = clientAppPackage,
                    clientAppVersion = clientAppVersion,
                    service = serviceName,
                    sdkVersion = sdkVersion,
                    logSessionId = logger.sessionId.toString(),
                    puid = accountState.value.id?.toString().orNoValue(),
                    testIds = experimentsRepository.isActive().getOrNull()?.testIdsWithBucketNumber.orNoValue(),
                    triggeredTestIds = experimentsRepository.isActive().getOrNull()?.triggeredTestIdsWithBucketNumber.orNoValue(),
                    brand = brandType.name.lowercase(),
                    userStatus = computeUserStatusName(),
                    buildOrigin = if (isStoreBuild()) "store" else "testService",
                )
            }
        }
    }

    private fun createPlatformParamsProvider(): ServicePlatformParamsProvider {
        return object : ServicePlatformParamsProvider {
            /**
             * Evaluated once, when the provider object is created, because platform is a
             * constructor val and cannot change afterwards.
             */
            private val servicePlatformParams = ServicePlatformParams(
                platform = when (platform) {
                    // This when is used as an expression with no else branch, so it must cover
                    // every AppTypeResolver case; a new case will not compile until it is mapped
                    // here.
                    AppTypeResolver.ANDROID -> ServicePlatform.Android
                    AppTypeResolver.ANDROID_TV -> ServicePlatform.AndroidTv
                },
            )

            override fun getPlatformParams(): ServicePlatformParams = servicePlatformParams
        }
    }

    private fun computeUserStatusName(): String {
        val status = getSubscriptionStatus()
        val subscriptionState = when {
            // Being unauthorized is checked first, so a logged-out account reports NotLoggedIn
            // even if the getter still returns SUBSCRIPTION_PLUS. A null status or any other value
            // ends in Unknown.
            accountState.value is UserState.Unauthorized -> SubscriptionState.NotLoggedIn
            status == SubscriptionStatus.NO_SUBSCRIPTION -> SubscriptionState.NoSubscription
            status == SubscriptionStatus.SUBSCRIPTION_PLUS -> SubscriptionState.Active
            else -> SubscriptionState.Unknown
        }
        // Only the lowercased name is sent, so any renaming of a SubscriptionState entry changes
        // the string the tracker receives.
        return subscriptionState.name.lowercase()
    }

    /**
     * Each call builds fresh providers and a fresh tracker; they share nothing but this config's
     * injected dependencies.
     */
    fun createConfig(): WebViewErrorTracker {
        val globalParamsProvider = createGlobalParamsProvider()
        val platformParamsProvider = createPlatformParamsProvider()
        val eventTracker = object : EventTracker {
            override fun trackEvent(event: String, parameters: Map<String, Any?>) {
                // Every event is tagged DIAGNOSTIC, and the name and parameter map pass through
                // unchanged.
                reporter.report(
                    AnalyticsEvent(
                        type = Type.DIAGNOSTIC,
                        name = event,
                        params = parameters,
                    ),
                )
            }
        }
        return WebViewErrorTracker(
            globalParamsProvider = globalParamsProvider,
            platformParamsProvider = platformParamsProvider,
            eventTracker = eventTracker,
        )
    }
}
