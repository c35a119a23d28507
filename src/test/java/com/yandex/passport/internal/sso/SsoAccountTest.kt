/*
 * Checks that accounts written into a Bundle for another app are read back in their original
 * order. An entry whose stored action name is not an AccountActionType must be skipped, and an
 * account written without a row must come back without one. Entries are stored under keys indexed
 * by position, which lets the test spoil the second entry by overwriting one key.
 */
package com.yandex.passport.internal.sso

import android.os.Bundle
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.AccountRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SsoAccountTest {

    /**
     * Only the uid value and the action type vary; the other two AccountAction arguments are
     * fixed.
     */
    private fun action(value: Long, type: AccountAction.AccountActionType) =
        AccountAction(Uid(Environment.PRODUCTION, value), 100, type, 200L)

    @Test
    fun accountsPassedBetweenAppsKeepTheirOrderAndDropUnreadableEntries() {
        val row = AccountRow("alice", "mt", "1:1", """{"login":"alice"}""", null, null, null, null, null)
        val bundle: Bundle = SsoAccount.writeAccounts(
            listOf(
                SsoAccount(action(1, AccountAction.AccountActionType.ADD), row),
                SsoAccount(action(2, AccountAction.AccountActionType.DELETE), null),
                SsoAccount(action(3, AccountAction.AccountActionType.ADD), null),
            )
        )
        // An entry whose action is no AccountActionType name is dropped; the rest keep their order.
        bundle.putString("last-action-1", "RENAME")

        val read = SsoAccount.readAccounts(bundle)

        // Uid 2 is skipped, and uids 1 and 3 keep their order.
        assertEquals(listOf(1L, 3L), read.map { it.accountAction.uid.value })
        assertEquals("alice", read[0].accountRow?.name)
        // The user-info JSON comes back unchanged.
        assertEquals("""{"login":"alice"}""", read[0].accountRow?.userInfoBody)
        // A deleted or bare account travels without its row.
        assertNull(read[1].accountRow)
    }
}
