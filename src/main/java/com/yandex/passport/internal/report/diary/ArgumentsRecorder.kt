package com.yandex.passport.internal.report.diary

import android.os.Bundle
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.database.diary.DiaryArgument
import com.yandex.passport.internal.database.diary.DiaryDao
import com.yandex.passport.internal.database.diary.DiaryDao2
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.ui.router.RoadSign

/**
 * Stores the arguments of the last diary entry of a method or router action. Only flags, numbers
 * and enum values are kept as they are; any other value is kept as its type name, so tokens,
 * logins and urls never reach the diary.
 */
class ArgumentsRecorder(
    private val diaryDao: DiaryDao,
    private val entriesDao: DiaryDao2,
    private val reporter: DiaryEventReporter,
) {
    fun recordMethodArguments(method: ApiMethod) = record(method.methodName, method.toBundle())

    fun recordRoadSignArguments(action: String, roadSign: RoadSign, bundle: Bundle) = record(action, bundle)

    @Suppress("DEPRECATION")
    private fun record(name: String, bundle: Bundle) {
        runCatching {
            // The entry just stored under this name is the newest one with it.
            val entryId = entriesDao.getAllEntries().lastOrNull { it.name == name }?.id ?: return
            for (key in bundle.keySet()) {
                val value = describe(bundle.get(key))
                diaryDao.insertArgument(DiaryArgument(name = key, value = value, methodName = name, entryId = entryId))
            }
        }.onFailure { reporter.reportThrowable(it, ReportedMethod.INSERT_ARGUMENT) }
    }

    private fun describe(value: Any?): String = when (value) {
        null -> "null"
        is Boolean, is Number, is Enum<*> -> value.toString()
        else -> value.javaClass.simpleName
    }
}
