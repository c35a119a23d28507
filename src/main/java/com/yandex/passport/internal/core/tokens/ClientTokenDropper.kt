package com.yandex.passport.internal.core.tokens

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.database.DatabaseHelper

internal class ClientTokenDropper(
    private val databaseHelper: DatabaseHelper,
    private val accountsRetriever: AccountsRetriever,
    private val clientTokenDroppingInteractor: ClientTokenDroppingInteractor,
    private val tokenRevoker: TokenRevoker,
) {

    /**
     * Returns the first account whose stored token equals the value, or null; reads the database
     * once per account.
     */
    private fun findAccountByClientToken(clientTokenValue: String) = accountsRetriever.retrieve()
        .getAllAccounts().find { account ->
            databaseHelper.getClientTokenValue(account.uid) == clientTokenValue
        }

    /**
     * Does nothing when no account has this uid.
     */
    fun dropAccount(uid: Uid) {
        accountsRetriever.retrieve().getAccount(uid)?.let { account ->
            dropAccount(account)
        }
    }

    fun dropAccount(account: PassportAccount) {
        clientTokenDroppingInteractor.dropAccount(account)
    }

    /**
     * The token is revoked at the service (when an account holds it: the request goes to its
     * environment) and deleted from the store; a failed revoke still deletes it, then fails the drop.
     */
    suspend fun dropClientToken(clientTokenValue: String) {
        // The lookup must run before the interactor deletes the token, since it matches on the
        // stored value.
        val account = findAccountByClientToken(clientTokenValue)
        val revoked = account?.let { tokenRevoker.revoke(it, clientTokenValue) }
        clientTokenDroppingInteractor.dropClientToken(clientTokenValue, account)
        revoked?.getOrThrow()
    }
}
