package com.yandex.passport.data.network.token

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCallDependencies

/**
 * Master tokens got from a web session: its cookies are exchanged for a master token of the
 * session's account, for the client pair given.
 */
class TokenRepository internal constructor(dependencies: BackendCallDependencies) {

    private val grant = MasterTokenGrant(dependencies)

    suspend fun getMasterTokenByCookie(
        environment: DataEnvironment,
        clientId: String,
        clientSecret: String,
        cookies: String,
    ): Result<MasterToken> = grant.execute(
        MasterTokenGrant.Grant(environment, "session_cookie", clientId, clientSecret, listOf("cookie" to cookies))
    )
}
