package analytics2

import auth2.UserState
import experiments.ExperimentConfig
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow
import subscription.SubscriptionStatus
import unnamed.GlobalParams2
import unnamed.GlobalParamsProvider
import unnamed.SubscriptionState2

/**
 * Простой провайдер globalParams'ов
 *
 * Определяет логику получения обязательных [GlobalParams2]
 *
 * @param sdkVersion версия SDK
 * @param clientAppVersion версия приложения
 * @param clientAppPackage пакет клиентского приложения
 * @param serviceName название сервиса
 * @param getDeviceLocale коллбек, возвращающий локаль устройства; в параметры попадает её язык
 * @param getSubscriptionStatus коллбек, определяющий текущий [SubscriptionStatus]
 * @param getLogSessionId коллбек, возвращающий id текущей сессии логирования
 * @param getExperiments коллбек, возвращающий активные в текущей сессии экспериментальные тесты
 * @param accountStateFlow - актуальное состояние аккаунта
 */
internal class ClientGlobalParamsProvider(
    private val clientAppPackage: String,
    private val clientAppVersion: String,
    private val sdkVersion: String,
    private val serviceName: String,
    private val getLogSessionId: () -> String,
    private val getExperiments: () -> ExperimentConfig?,
    private val accountStateFlow: StateFlow<UserState>,
    private val getSubscriptionStatus: () -> SubscriptionStatus,
    private val getDeviceLocale: () -> Locale,
) : GlobalParamsProvider {

    /**
     * Every callback and the account flow are read on each call, so the params reflect the state
     * at that moment. Nothing is cached.
     */
    override fun getGlobalParams(): GlobalParams2 {
        val sessionId = getLogSessionId()
        val userId = getAccountId()
        val yandexPlusTestId = getExperimentsToken()
        val yandexTestId = getExperimentsHash()
        val subscriptionState = getSubscriptionState()
        // Only the language code is kept; for example, a locale of en_US gives "en".
        val deviceLocale = getDeviceLocale().language

        return GlobalParams2(
            clientAppPackage = clientAppPackage,
            clientAppVersion = clientAppVersion,
            serviceName = serviceName,
            sdkVersion = sdkVersion,
            subscriptionState = subscriptionState,
            yandexPlusTestId = yandexPlusTestId,
            yandexTestId = yandexTestId,
            userId = userId,
            sessionId = sessionId,
            deviceLocale = deviceLocale
        )
    }

    /**
     * A user state without an id is sent as "no_value".
     */
    private fun getAccountId(): String = accountStateFlow.value.id?.toString() ?: "no_value"

    private fun getSubscriptionState(): SubscriptionState2 {
        val statusFromClient = getSubscriptionStatus()
        // Order matters: an unauthorized account is NotLoggedIn whatever the client status says.
        // Any status other than the two listed maps to Unknown.
        return when {
            accountStateFlow.value is UserState.Unauthorized -> SubscriptionState2.NotLoggedIn
            statusFromClient == SubscriptionStatus.NO_SUBSCRIPTION -> SubscriptionState2.NoSubscription
            statusFromClient == SubscriptionStatus.SUBSCRIPTION_PLUS -> SubscriptionState2.Active
            else -> SubscriptionState2.Unknown
        }
    }

    /**
     * getExperiments is called separately for the token and for the hash. If it changes between
     * those calls, the two values can come from different configs. A null config gives "no_value"
     * for both.
     */
    private fun getExperimentsToken(): String = getExperiments()?.token ?: "no_value"

    private fun getExperimentsHash(): String = getExperiments()?.hash ?: "no_value"
}
