/*
 * Checks the performer that makes an account current. A uid that is not among the stored accounts
 * must be refused with AccountNotFoundException and must leave no current account. A stored uid
 * must succeed and become the current uid. The account is saved through the same component whose
 * performer and current-account manager are then queried.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.properties.Properties
import io.appmetrica.analytics.AppMetricaYandex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SetCurrentAccountPerformerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val component = PassportProcessGlobalComponent(context, Properties.Builder().build(), AppMetricaYandex.getReporter(context, "test"))
    private val performer = component.setCurrentAccountPerformer

    @Test
    fun aStoredAccountBecomesCurrentAndAnUnknownUidIsRefused() {
        val alice = Uid(Environment.PRODUCTION, 1)
        component.accountsSaver.save(PassportAccount(alice, AccountRow("alice", "mt", null, """{"login":"alice"}""", null, null, null, null, null)))

        // Uid 9 was never saved, so this is the unknown case; the mapper converts the internal uid
        // to the API uid type that the method takes.
        val unknown = performer.perform(ApiMethod.SetCurrentAccountMethod(PassportUidMapper.toPassportUidImpl(Uid(Environment.PRODUCTION, 9))))
        assertTrue(unknown.exceptionOrNull() is AccountNotFoundException)
        // No account was current before, and the refusal must not set one.
        assertNull(component.currentAccountManager.getCurrentUid())

        // The same call with the saved uid now succeeds.
        assertTrue(performer.perform(ApiMethod.SetCurrentAccountMethod(PassportUidMapper.toPassportUidImpl(alice))).isSuccess)
        assertEquals(alice, component.currentAccountManager.getCurrentUid())
    }
}
