package ru.yandex.pluskids.mobile.unity.am_core

import android.app.ActivityManager
import android.content.Context
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.FilterOptions
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.internal.entities.Filter

object PassportHelper {

    /**
     * Определение, какое окружение использовать (тестинг или продакшен)
     * @param isProd true - продакшн, false - тестинг
     * @return environment
     */
    fun getEnvironment(isProd: Boolean): PassportEnvironment {
        // isProd false always selects TESTING; there is no third option.
        return if (isProd) PassportEnvironment.PRODUCTION else PassportEnvironment.TESTING
    }

    /**
     * Получение фильтра, по которому выводится список аккаунтов
     * @param isProd true - продакшн, false - тестинг
     * @return filter
     */
    fun getFilter(isProd: Boolean): FilterOptions {
        log("PassportHelper.getFilter")
        val builder = Filter.Builder().copyFrom(null)
        builder.setEnvironment(getEnvironment(isProd))
        builder.addAccountTypes(AccountType.SOCIAL, AccountType.LITE, AccountType.PDD, AccountType.CHILDISH)
        return builder.build()
    }

    /**
     * Определяет, запущен ли процесс пасспорта
     *
     * @param context контекст
     * @return true, если процесс пасспорта запущен, false - в противном случае
     */
    fun isPassportProcessRunning(context: Context): Boolean {
        return try {
            val activityManager: ActivityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processes: List<ActivityManager.RunningAppProcessInfo>? =
                activityManager.runningAppProcesses
            // runningAppProcesses may be null; that case counts as not running.
            processes?.forEach { processInfo ->
                if (processInfo.processName.lowercase().contains(":passport")) {
                    log("PassportHelper.isPassportProcessRunning true")
                    // Labelled return leaves the whole function at the first match, not just the
                    // lambda.
                    return@isPassportProcessRunning true
                }
            }
            log("PassportHelper.isPassportProcessRunning false")
            return false
        } catch (e: Exception) {
            log("PassportHelper.isPassportProcessRunning exception caught: ${e.message}")
            log("PassportHelper.isPassportProcessRunning false")
            return false
        }
    }
}
