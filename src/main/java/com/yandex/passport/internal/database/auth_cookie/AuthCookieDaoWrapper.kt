/*
 * Each call runs the matching AuthCookieDao call on dispatchers.io and suspends the caller until
 * it returns, so the DAO's first-use table creation also happens off the caller's thread.
 */
package com.yandex.passport.internal.database.auth_cookie

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.core.Uid
import kotlinx.coroutines.withContext

/**
 * [AuthCookieDao] for suspend callers: every call moves to the io dispatcher.
 */
internal class AuthCookieDaoWrapper(
    private val dao: AuthCookieDao,
    private val dispatchers: CoroutineDispatchers,
) {
    suspend fun insert(record: AuthCookieRecord) = withContext(dispatchers.io) { dao.insert(record) }

    suspend fun getAuthCookies(uid: Uid): List<AuthCookieRecord> = withContext(dispatchers.io) { dao.getAll(uid) }

    suspend fun deleteAuthCookies(uid: Uid) = withContext(dispatchers.io) { dao.deleteAll(uid) }
}
