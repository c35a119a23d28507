/*
 * Checks that a client token issued for a stored account is handed out again on the next request.
 * It must also be revoked at the service when dropped, with a different, working token issued
 * afterwards. signIn talks to the local service over plain HTTP: it trades a one-time code for a
 * token and saves an account row holding that token as the master token. The component's get-token
 * and drop-token performers then run against that account, and userInfoStatus asks the service
 * whether a given token is still accepted.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.core.accounts.AccountsSaver
import com.yandex.passport.internal.methods.ApiMethod
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.startSignInService
import signin.stopSignInService
import signin.testPassportComponent

@RunWith(RobolectricTestRunner::class)
class ClientTokenCacheAndDropTest {
    /**
     * Declared before the component, so field order has the service running when the component is
     * built.
     */
    private val service = startSignInService()
    private val component = testPassportComponent()
    private val http = OkHttpClient()
    private val accountManagerHelper = component.accountManagerHelper
    private val getToken = component.getTokenPerformer
    private val dropToken = component.dropTokenPerformer

    @After
    fun stop() {
        stopSignInService(service)
    }

    /** Signs "alice" in at the service (code grant) and stores her account with the master token. */
    private fun signIn(): PassportUidImpl {
        // The code grant posts the one-time code from service.signIn together with the client id
        // and secret.
        val form = FormBody.Builder().add("grant_type", "authorization_code").add("code", service.signIn("alice"))
            .add("client_id", "cid").add("client_secret", "csec").build()
        // uid and access_token are read from this reply below; if either is missing, getLong or
        // getString throws and the test fails.
        val reply = JSONObject(http.newCall(Request.Builder().url(service.url + "1/token").post(form).build()).execute().body!!.string())
        val uid = Uid(Environment.PRODUCTION, reply.getLong("uid"))
        // The access token goes into the master-token column of the row, so the token performers
        // start from it.
        AccountsSaver(accountManagerHelper).save(
            PassportAccount(uid, AccountRow("alice", reply.getString("access_token"), null, """{"login":"alice"}""", null, null, null, null, null))
        )
        return PassportUidImpl(Environment.PRODUCTION, uid.value)
    }

    /**
     * Only the status field of the user-info reply is read; the test expects "error" for a dropped
     * token and "ok" for a live one.
     */
    private fun userInfoStatus(token: String) = JSONObject(
        http.newCall(Request.Builder().url(service.url + "1/user_info").header("Authorization", "OAuth $token").build()).execute().body!!.string()
    ).getString("status")

    @Test
    fun aStoredClientTokenIsGivenAgainUntilDroppedThenTheServiceIssuesANewOne() {
        val uid = signIn()
        val first = getToken.perform(ApiMethod.GetTokenMethod(uid, null)).getOrThrow()
        // A second request for the same uid must yield an equal token, not a newly issued one.
        assertEquals(first, getToken.perform(ApiMethod.GetTokenMethod(uid, null)).getOrThrow())

        // Dropping must revoke the token at the service as well, which the next status check
        // confirms.
        dropToken.perform(ApiMethod.DropTokenMethod(first)).getOrThrow()
        assertEquals("error", userInfoStatus(first))

        // With the first token dropped, the next request must produce a different one that the
        // service accepts.
        val second = getToken.perform(ApiMethod.GetTokenMethod(uid, null)).getOrThrow()
        assertNotEquals(first, second)
        assertTrue(userInfoStatus(second) == "ok")
    }
}
