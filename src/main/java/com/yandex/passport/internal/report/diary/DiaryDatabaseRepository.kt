/*
 * Exposes DiaryDao2 operations as suspend functions that each switch to the io dispatcher with
 * withContext and return the DAO call's result. The raw DAO stays reachable through dao, and calls
 * made through it skip that dispatcher switch.
 */
package com.yandex.passport.internal.report.diary

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.database.diary.DiaryDao2
import com.yandex.passport.internal.database.diary.DiaryEntry
import kotlinx.coroutines.withContext

class DiaryDatabaseRepository(
    private val wrapped: DiaryDao2,
    private val dispatchers: CoroutineDispatchers
) {

    val dao: DiaryDao2
        get() = wrapped

    /**
     * Unlike the other wrappers, this one discards the DAO result and returns Unit.
     */
    suspend fun deleteEntry(id: Long) {
        withContext(dispatchers.io) {
            dao.deleteEntry(id)
        }
    }

    suspend fun getAllEntries() = withContext(dispatchers.io) {
        dao.getAllEntries()
    }

    suspend fun clearAll() = withContext(dispatchers.io) {
        dao.clearAll()
    }

    suspend fun replaceRange(
        from: Long,
        to: Long,
        entry: DiaryEntry
    ) = withContext(dispatchers.io) {
        dao.replaceRange(from, to, entry)
    }

    suspend fun removeRange(
        from: Long,
        to: Long,
        entry: DiaryEntry
    ) = withContext(dispatchers.io) {
        dao.removeRange(from, to, entry)
    }

    suspend fun insertEntry(entry: DiaryEntry) = withContext(dispatchers.io) {
        dao.insertEntry(entry)
    }
}
