package ru.yandex.pluskids.mobile.unity.am_core

import android.content.Context
import com.yandex.passport.api.L_2
import com.yandex.passport.api.e_2
import com.yandex.passport.api.f_2

/**
 * Класс для инициализации SDK пасспорта
 */
object PassportInitializer {

    /**
     * Assigned only in the else branch of init; otherwise it keeps its earlier value, initially
     * null.
     */
    var passportApi: f_2? = null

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
        val factory = e_2.a
        if (factory.c()) {
            // One entry only: credentials are registered just for the environment chosen by
            // isProd.
            val credentialsMap = mapOf(
                PassportHelper.getEnvironment(isProd) to L_2.a(clientId, clientSecret),
            )
            factory.b(context) {
                credentialsMap.forEach { (environment, credentials) ->
                    a(environment, credentials.a(), credentials.b())
                }
            }
        }
        else{
            passportApi = factory.a(context)
        }
    }
}
