package com.yandex.passport.internal.report.diary

import com.yandex.passport.internal.database.diary.DiaryDao2
import com.yandex.passport.internal.database.diary.DiaryEntry
import com.yandex.passport.internal.database.diary.DiaryRecord

/**
 * Stores a [DiaryRecord] as a diary entry; a database failure is reported and comes back as a
 * failed Result, so recording never breaks the call being recorded.
 */
class EntityRecorder(
    private val diaryDao: DiaryDao2,
    private val reporter: DiaryEventReporter,
) {
    /** Gives the stored entry's id. */
    fun record(record: DiaryRecord): Result<Long> = runCatching {
        diaryDao.insertEntry(DiaryEntry(name = record.action, isAction = record.isAction, issuedAt = record.msk))
    }.onFailure { reporter.reportThrowable(it, ReportedMethod.INSERT_ENTRY) }
}
