/*
 * Checks PassportHelper.getFilter: its boolean picks the TESTING or PRODUCTION environment, and
 * the filter admits portal, social, lite, PDD and childish accounts but not phonish ones.
 */
package ru.yandex.pluskids.mobile.unity.am_core

import com.yandex.passport.api.AccountType
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.internal.entities.Filter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PassportHelperTest {

    @Test
    fun theAccountsFilterTakesTheEnvironmentOfIsProdAndPortalWithTheFourTypesTheGameAdds() {
        // Filter.from turns the returned filter into the SDK's Filter so that contains() can be
        // queried per account type.
        val testing = Filter.from(PassportHelper.getFilter(false))
        assertEquals(PassportEnvironment.TESTING.id, testing.environment.id)
        assertEquals(PassportEnvironment.PRODUCTION.id, PassportHelper.getFilter(true).environment.id)
        listOf(AccountType.SOCIAL, AccountType.LITE, AccountType.PDD, AccountType.CHILDISH).forEach { assertTrue(testing.contains(it)) }
        assertTrue(testing.contains(AccountType.PORTAL))
        assertFalse(testing.contains(AccountType.PHONISH))
    }
}
