package ru.yandex.pluskids.mobile.unity.am_core

import android.content.Context
import com.yandex.passport.api.Credentials
import com.yandex.passport.api.PassportApi
import com.yandex.passport.api.PassportFactory

/**
 * Класс для инициализации SDK пасспорта
 */
object PassportInitializer {

    /**
     * Assigned by init; null until it runs.
     */
    var passportApi: PassportApi? = null

    /**
     * Инициализация паспорта
     *
     * @param context контекст
     * @param isProd true - продакшн, false - тестинг
     * @param clientId clientId
     * @param clientSecret clientSecret
     */
    fun init(context: Context, isProd: Boolean, clientId: String, clientSecret: String) {
        log("PassportInitializer.init... process: ${getProcessName()}")
        val factory = PassportFactory
        if (factory.isSupported()) {
            // One entry only: credentials are registered just for the environment chosen by
            // isProd.
            val credentialsMap = mapOf(
                PassportHelper.getEnvironment(isProd) to Credentials.create(clientId, clientSecret),
            )
            factory.initialize(context) {
                credentialsMap.forEach { (environment, credentials) ->
                    addCredentials(environment, credentials.encryptedId, credentials.encryptedSecret)
                }
            }
        }
        // Created after either branch: set only in the else branch, it stayed null where the SDK is
        // supported, and every screen job answered "Passport is not initialized".
        passportApi = factory.createPassport(context)
    }
}
