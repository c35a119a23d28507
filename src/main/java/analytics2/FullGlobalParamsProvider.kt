/*
 * Builds the DeviceParams for diagnostic analytics, with every field turned into a String. Locales
 * are reduced to their language code, the location is stringified, the brand and subscription
 * state become lowercased names, and absent ids become "no_value". No state is cached, so every
 * getGlobalParams call invokes each callback and reads accountStateFlow again. The values are read
 * one after another rather than as one snapshot.
 */
package analytics2

import android.os.Build
import auth2.UserState
import com.yandex.plus.core.analytics.IdsProvider
import com.yandex.plus.core.strings.PlusSdkBrandType
import experiments.ExperimentConfig
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow
import subscription.SubscriptionStatus
import unnamed.DeviceParams
import unnamed.GlobalParamsProvider2
import unnamed.SubscriptionState2

class FullGlobalParamsProvider(
    private val clientAppPackage: String,
    private val clientAppVersion: String,
    private val sdkVersion: String,
    private val serviceName: String,
    private val getLogSessionId: () -> String,
    private val getExperiments: () -> ExperimentConfig?,
    private val accountStateFlow: StateFlow<UserState>,
    private val getSubscriptionStatus: () -> SubscriptionStatus,
    private val metricaIdsProvider: IdsProvider,
    private val brandType: PlusSdkBrandType,
    private val getDeviceLocation: () -> Any?,
    private val getDeviceLocale: () -> Locale,
    private val getDevicePreferredLocale: () -> Locale,
    private val isStoreBuild: () -> Boolean,
) : GlobalParamsProvider2 {

    /**
     * Calls such as getDeviceLocale() resolve to the private String-returning member functions
     * below, not to the same-named constructor properties. In Kotlin a member function takes
     * precedence over invoking a property of function type.
     */
    override fun getGlobalParams(): DeviceParams {
        val metricaDeviceId = getMetricaDeviceId()
        val osVersion = getOsVersion()
        val deviceLocale = getDeviceLocale()
        val devicePreferredLocale = getDevicePreferredLocale()
        val deviceLocation = getDeviceLocation()
        val sessionId = getLogSessionId()
        val userId = getUserId()
        val yandexPlusTestId = getExperimentsToken()
        val yandexTestId = getExperimentsHash()
        val brand = getBrandName()
        val subscriptionState = getSubscriptionState()
        val testForStore = getForStoreValue()

        return DeviceParams(
            clientAppPackage = clientAppPackage,
            clientAppVersion = clientAppVersion,
            serviceName = serviceName,
            sdkVersion = sdkVersion,
            metricaDeviceID = metricaDeviceId,
            osVersion = osVersion,
            deviceLocale = deviceLocale,
            devicePreferredLocale = devicePreferredLocale,
            deviceLocation = deviceLocation,
            logSessionId = sessionId,
            userId = userId,
            yandexPlusTestId = yandexPlusTestId,
            yandexTestId = yandexTestId,
            brandName = brand,
            subscriptionState = subscriptionState,
            testForStore = testForStore
        )
    }

    /**
     * A null device id from the IdsProvider is reported as "no_value".
     */
    private fun getMetricaDeviceId(): String = metricaIdsProvider.getDeviceId() ?: "no_value"

    private fun getOsVersion(): String = Build.VERSION.RELEASE

    /**
     * The locale callback must be called with .invoke() here, because a plain call would resolve
     * to this function itself. Only the language is kept, so Locale("ru", "RU") gives "ru".
     */
    private fun getDeviceLocale(): String = getDeviceLocale.invoke().language

    private fun getDevicePreferredLocale(): String = getDevicePreferredLocale.invoke().language

    /**
     * Kotlin's Any?.toString() turns a null location into the string "null", not "no_value".
     */
    private fun getDeviceLocation(): String = getDeviceLocation.invoke().toString()

    /**
     * A user whose state carries no id, such as an unauthorized one, yields "no_value".
     */
    private fun getUserId(): String = accountStateFlow.value.id?.toString() ?: "no_value"

    /**
     * lowercase() uses the invariant locale, so the brand string does not change with the device
     * language.
     */
    private fun getBrandName(): String = brandType.name.lowercase()

    private fun getForStoreValue(): String = if (isStoreBuild()) {
        "store"
    } else {
        "testService"
    }

    /**
     * getSubscriptionStatus is invoked even when the user is unauthorized; its result is then
     * ignored.
     */
    private fun getSubscriptionState(): String {
        val statusFromClient = getSubscriptionStatus()
        return when {
            // The Unauthorized check comes first, so a logged-out user reports NotLoggedIn even if
            // the client claims SUBSCRIPTION_PLUS.
            accountStateFlow.value is UserState.Unauthorized -> SubscriptionState2.NotLoggedIn
            statusFromClient == SubscriptionStatus.NO_SUBSCRIPTION -> SubscriptionState2.NoSubscription
            // Any other status falls through to Unknown. The chosen name is lowercased, so
            // NotLoggedIn is sent as "notloggedin" and NoSubscription as "nosubscription".
            statusFromClient == SubscriptionStatus.SUBSCRIPTION_PLUS -> SubscriptionState2.Active
            else -> SubscriptionState2.Unknown
        }.name.lowercase()
    }

    /**
     * getExperiments is invoked separately here and in getExperimentsHash. A null config gives
     * "no_value" for both the token and the hash.
     */
    private fun getExperimentsToken(): String = getExperiments()?.token ?: "no_value"

    private fun getExperimentsHash(): String = getExperiments()?.hash ?: "no_value"
}
