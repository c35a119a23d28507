/*
 * Checks small rules of the account model: which types a Filter admits, the mappings between
 * public and core environments and uids, uid validation, and credentials kept per environment.
 */
package com.yandex.passport.internal

import android.os.Bundle
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.api.PassportUid
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.properties.Properties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountsBaseRulesTest {

    @Test
    fun filterKeepsPortalAndTheChosenTypesAndAllWhenNoneIsChosen() {
        // Choosing CHILDISH still admits PORTAL, but not SOCIAL.
        val children = Filter.Builder().setEnvironment(PassportEnvironment.TESTING)
            .addAccountTypes(AccountType.CHILDISH).build()
        assertTrue(children.contains(AccountType.CHILDISH))
        assertTrue(children.contains(AccountType.PORTAL))
        assertFalse(children.contains(AccountType.SOCIAL))
        // A builder with no types chosen admits every type, SOCIAL included.
        assertTrue(Filter.Builder().build().contains(AccountType.SOCIAL))

        // Copying through the builder keeps both the environment and the chosen types.
        val copy = Filter.from(Filter.Builder().copyFrom(children))
        assertEquals(Environment.TESTING, copy.primaryEnvironment)
        assertFalse(copy.contains(AccountType.SOCIAL))
    }

    @Test
    fun environmentsAndUidsMapBothWaysAndUnknownIdsFallBackToProduction() {
        // Each core environment round-trips through the public enum, and a uid with value 42
        // round-trips through the public uid type.
        for (environment in Environment.values()) {
            val public = PassportEnvironment.from(environment)
            assertEquals(environment, public.toEnvironment())
            val uid = Uid(environment, 42)
            assertEquals(uid, PassportUidMapper.toCoreUid(PassportUidMapper.toPassportUidImpl(uid)))
        }
        // An unknown integer id such as 99 falls back to PRODUCTION instead of failing.
        assertEquals(Environment.PRODUCTION, Environment.from(99))

        val extras = Bundle()
        // writeToBundle stores the environment as an int under "environment" and the value as a
        // long under "uid".
        PassportUid.create(PassportEnvironment.TEAM_TESTING, 7).writeToBundle(extras)
        assertEquals(Environment.TEAM_TESTING, Environment.from(extras.getInt("environment")))
        assertEquals(7L, extras.getLong("uid"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun aUidMustBePositive() {
        // A uid value of 0 is not accepted; the constructor is expected to throw.
        Uid(Environment.PRODUCTION, 0)
    }

    @Test
    fun credentialsAreKeptPerEnvironment() {
        val properties = Properties.Builder()
            .addCredentials(PassportEnvironment.PRODUCTION, "id", "secret")
            .addCredentials(PassportEnvironment.PRODUCTION, "id2", "secret2")
            .build()
        // A second addCredentials for the same environment replaces the first.
        assertEquals("id2", properties.getCredentials(Environment.PRODUCTION)!!.encryptedId)
        // An environment with no credentials gives null.
        assertNull(properties.getCredentials(Environment.TESTING))
    }
}
