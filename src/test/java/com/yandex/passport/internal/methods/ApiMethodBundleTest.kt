/*
 * Checks that API method arguments survive being put in a Bundle, written to a Parcel and read
 * back, as happens between processes. Each method is converted with toBundle, passed through
 * acrossProcess, and rebuilt by fromBundle under its method name. Its fields must then equal what
 * went in, including a null value. An empty bundle for a method with a required argument must
 * throw IllegalStateException.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import android.os.Parcel
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.common.core.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiMethodBundleTest {

    /** What the provider receives: the Bundle after it went through a Parcel. */
    private fun acrossProcess(bundle: Bundle): Bundle {
        // Parcels come from a shared pool, so the finally block returns this one even when reading
        // throws.
        val parcel = Parcel.obtain()
        try {
            parcel.writeBundle(bundle)
            // Rewinds to the start; reading from the current position, which is after the written
            // data, would not find the bundle.
            parcel.setDataPosition(0)
            // The test's class loader is given so that parcelable values such as the uid can be
            // rebuilt on read.
            return parcel.readBundle(javaClass.classLoader)!!
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun methodArgumentsComeBackFromTheBundleTheyTravelIn() {
        val uid = PassportUidImpl(Environment.PRODUCTION, 42L)
        val stash = ApiMethod.fromBundle(
            MethodName.StashValue,
            acrossProcess(ApiMethod.StashValueMethod(uid, "cell-a", null).toBundle())
        ) as ApiMethod.StashValueMethod
        assertEquals(uid, stash.uid)
        assertEquals("cell-a", stash.cell)
        assertNull(stash.value)

        val add = ApiMethod.fromBundle(
            MethodName.AddAccount,
            acrossProcess(ApiMethod.AddAccountMethod(Environment.TESTING, "token", listOf(uid)).toBundle())
        ) as ApiMethod.AddAccountMethod
        assertEquals(Environment.TESTING, add.environment)
        assertEquals("token", add.masterToken)
        assertEquals(listOf(uid), add.entityIds)

        // A required argument that did not come is an error, not a default.
        assertThrows(IllegalStateException::class.java) { ApiMethod.fromBundle(MethodName.GetAccountByName, Bundle()) }
    }
}
