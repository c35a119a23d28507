/*
 * Checks StashSkipUpgradeUseCase on accounts kept in Robolectric's AccountManager. The use case,
 * its upgrade status updater and the retriever share one AccountManagerHelper, so what the use
 * case writes is what the retriever reads back. An account is saved, then the use case runs once
 * for its uid and once for a uid that has no account.
 */
package com.yandex.passport.internal.upgrader

import android.accounts.AccountManager
import com.yandex.passport.api.SkipStatus
import com.yandex.passport.common.Clock
import com.yandex.passport.common.coroutine.CoroutineDispatchers2
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.core.accounts.AccountManagerHelper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsSaver
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever
import com.yandex.passport.internal.stash.StashKey
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StashSkipUpgradeUseCaseTest {
    private val helper = AccountManagerHelper(AccountManager.get(RuntimeEnvironment.getApplication()))
    private val retriever = AccountsRetriever(ImmediateAccountsRetriever(helper))
    private val useCase = StashSkipUpgradeUseCase(
        CoroutineDispatchers2(),
        UpgradeStatusUpdater(AccountsUpdater(helper), Clock()),
        retriever,
    )

    @Test
    fun skippingMarksAStoredAccountNotNeededAndLeavesUnknownUidsAlone() {
        val uid = Uid(Environment.PRODUCTION, 1)
        AccountsSaver(helper).save(
            PassportAccount(uid, AccountRow("alice", "mt", null, """{"login":"alice"}""", null, null, null, null, null))
        )

        runBlocking {
            useCase.execute(uid)
            // A uid with no stored account raises no error and adds no account.
            useCase.execute(Uid(Environment.PRODUCTION, 2))
        }

        val stash = JSONObject(retriever.retrieve().getAccount(uid)!!.stash!!)
        // The status is kept in the account's stash JSON under the upgrade-status key, as the
        // ordinal of NOT_NEEDED written as a string.
        assertEquals(SkipStatus.NOT_NEEDED.ordinal.toString(), stash.getString(StashKey.UPGRADE_STATUS.key))
        assertEquals(listOf(uid), retriever.retrieve().getAllAccounts().map { it.uid })
    }
}
