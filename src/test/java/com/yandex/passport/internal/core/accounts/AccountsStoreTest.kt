/*
 * Works against Robolectric's AccountManager and the passport database. AccountsSaver writes
 * through AccountManagerHelper, and AccountsRetriever reads a snapshot back through the same
 * helper, so each test sees what it saved earlier. Separate tests cover how CurrentAccountManager
 * combines the chosen uid with that snapshot, and how DatabaseHelper keeps client tokens per uid
 * and client.
 */
package com.yandex.passport.internal.core.accounts

import android.accounts.AccountManager
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.account.CurrentAccountManager
import com.yandex.passport.internal.account.CurrentAccountStorage
import com.yandex.passport.internal.account.PassportAccountMapper
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.entities.ClientInfo
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.filter.AccountFilterRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AccountsStoreTest {
    private val context = RuntimeEnvironment.getApplication()
    private val helper = AccountManagerHelper(AccountManager.get(context))
    private val retriever = AccountsRetriever(ImmediateAccountsRetriever(helper))
    private val saver = AccountsSaver(helper)

    /**
     * The row carries the login and passportType in its JSON, and the master token defaults to
     * "mt-" plus the uid value.
     */
    private fun account(environment: Environment, value: Long, name: String, passportType: Int = 1, token: String = "mt-$value") =
        PassportAccount(
            Uid(environment, value),
            AccountRow(name, token, null, """{"login":"$name","passportType":$passportType}""", null, null, null, null, null),
        )

    @Test
    fun savedAccountsAreRetrievedByUidAndFilteredByEnvironmentAndType() {
        saver.save(account(Environment.PRODUCTION, 1, "alice"))
        saver.save(account(Environment.TESTING, 2, "bob"))
        // A different passportType, which the PORTAL filter below leaves out.
        saver.save(account(Environment.PRODUCTION, 3, "lite", passportType = 5))
        // Saving under the same name again replaces the stored account.
        saver.save(account(Environment.PRODUCTION, 1, "alice", token = "new"))

        val snapshot = retriever.retrieve()
        // Three accounts, not four, because the second save of alice replaced the first.
        assertEquals(3, snapshot.getAllAccounts().size)
        val alice = snapshot.getAccount(Uid(Environment.PRODUCTION, 1))!!
        // The stored token is the newer one from the second save.
        assertEquals("new", alice.masterToken.value)
        assertEquals("alice", PassportAccountMapper.toPassportAccount(alice).name)
        // Uid value 2 exists only in TESTING, so a PRODUCTION lookup misses.
        assertNull(snapshot.getAccount(Uid(Environment.PRODUCTION, 2)))

        val portalInProduction = Filter.Builder().setEnvironment(PassportEnvironment.PRODUCTION)
            .addAccountTypes(AccountType.PORTAL).build()
        // Only alice is both in PRODUCTION and of portal type: bob is in TESTING, and lite has
        // passportType 5.
        assertEquals(listOf("alice"), AccountFilterRepository(retriever).filterAccounts(snapshot.getAllAccounts(), portalInProduction).map { it.login })
    }

    @Test
    fun currentAccountIsTheChosenOneWhileItIsStored() {
        val storage = CurrentAccountStorage(context)
        val current = CurrentAccountManager(retriever, storage)
        saver.save(account(Environment.PRODUCTION, 1, "alice"))
        // Nothing has been chosen yet, so there is no current account even though one is stored.
        assertNull(current.getCurrentAccount())

        storage.set(Uid(Environment.PRODUCTION, 1))
        assertEquals("alice", current.getCurrentAccount()?.login)
        // Logging out another account keeps the choice; logging out the current one drops it.
        storage.remove(Uid(Environment.PRODUCTION, 9))
        assertEquals(Uid(Environment.PRODUCTION, 1), current.getCurrentUid())
        storage.remove(Uid(Environment.PRODUCTION, 1))
        assertNull(current.getCurrentUid())
        // A chosen account that is not stored is no current account.
        storage.set(Uid(Environment.TESTING, 5))
        assertNull(current.getCurrentAccount())
    }

    @Test
    fun clientTokensAreKeptPerClientAndDroppedByAccountOrValue() {
        val database = DatabaseHelper(context)
        val alice = Uid(Environment.PRODUCTION, 1)
        database.insertClientInfo(alice, ClientInfo("t1", "app"))
        // A second insert for the same uid and client replaces t1 with t2.
        database.insertClientInfo(alice, ClientInfo("t2", "app"))
        database.insertClientInfo(Uid(Environment.PRODUCTION, 2), ClientInfo("t3", "app"))
        assertEquals(ClientInfo("t2", "app"), database.clientTokenDao().getClientInfo(alice, "app"))
        // Lookups are per client id, so a different client finds nothing for alice.
        assertNull(database.clientTokenDao().getClientInfo(alice, "other"))

        // Deleting by value removes only the matching token, here the one belonging to the second
        // account.
        database.deleteClientTokenByValue("t3")
        assertNull(database.getClientTokenValue(Uid(Environment.PRODUCTION, 2)))
        assertEquals("t2", database.getClientTokenValue(alice))
        // Deleting by uid clears alice's remaining token.
        database.deleteClientToken(alice)
        assertNull(database.getClientTokenValue(alice))
    }
}
