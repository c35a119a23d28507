package com.yandex.passport.internal.report.diary

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.database.diary.DiaryDao
import com.yandex.passport.internal.database.diary.DiaryDao2

/**
 * Sends what the diary holds as reports (calls per method, then each argument value per method)
 * and empties it. Stats that could not be read are reported as a database failure and nothing is
 * dropped.
 */
class DiaryUploader(
    coroutineDispatchers: CoroutineDispatchers,
    private val diaryDao: DiaryDao,
    private val entriesDao: DiaryDao2,
    private val reporter: DiaryEventReporter,
) : UseCase<Unit, Unit>(coroutineDispatchers.io) {

    override suspend fun run(params: Unit): Result<Unit> {
        val stats = runCatching { diaryDao.getMethodStats() to diaryDao.getParameterStats() }
            .onFailure { reporter.reportThrowable(it, ReportedMethod.READ_STATS) }
            .getOrElse { return Result.failure(it) }
        stats.first.forEach { reporter.reportMethodCall(it.name, it.count) }
        stats.second.forEach { reporter.reportMethodParam(it.name, it.value, it.methodName, it.count) }
        return runCatching { entriesDao.clearAll() }
            .onFailure { reporter.reportThrowable(it, ReportedMethod.CLEAR_ALL) }
    }
}
