/*
 * Picks the master client credentials for an account. It parses the account's user data as JSON,
 * takes its x_token_client_id field and asks the credentials provider for that id in the given
 * environment. Any exception on this path falls back to the environment's default credentials.
 * That includes missing user data, malformed JSON, a missing key or a failure inside the
 * provider's get call. Runs on the IO dispatcher.
 */
package com.yandex.passport.internal.usecase

import android.accounts.Account
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.BaseUseCase
import com.yandex.passport.internal.core.accounts.AccountManagerHelper
import com.yandex.passport.internal.credentials.MasterCredentialsProvider
import org.json.JSONObject

open class GetXTokenUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val masterCredentialsProvider: MasterCredentialsProvider,
    private val accountManagerHelper: AccountManagerHelper
) : BaseUseCase<GetXTokenUseCase.Params, String>(coroutineDispatchers.io) {


    override suspend fun run(params: Params): String {
        // Falls back to the default credentials when no client id can be read from the account.
        return try {
            // Null user data fails the !! below with a NullPointerException, which the catch turns
            // into the default.
            val cid = accountManagerHelper.getUserData(params.account)?.let {
                JSONObject(it)
            }!!.getString("x_token_client_id")!!
            masterCredentialsProvider.get(params.environment, cid)
        } catch (e: Exception) {
            masterCredentialsProvider.getDefault(params.environment)
        }
    }

    data class Params(
        val account: Account,
        val environment: Environment
    )
}
