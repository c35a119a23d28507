package com.yandex.passport.internal.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.exception.BackendException
import com.yandex.passport.common.network.readBody
import com.yandex.passport.data.exceptions.AuthStartFailedException
import com.yandex.passport.data.models.UserInfoData
import com.yandex.passport.internal.entities.ClientInfo
import com.yandex.passport.internal.entities.JwtToken
import com.yandex.passport.internal.entities.UserInfo2
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.network.exception.ResponseException
import com.yandex.passport.internal.network.mappers.UserInfoMapper
import com.yandex.passport.internal.network.response.AuthResponse
import com.yandex.passport.internal.network.response.AuthorizationResponse
import com.yandex.passport.internal.network.response.PassportToken
import com.yandex.passport.internal.network.response.ResponseFlag
import com.yandex.passport.internal.ui.social.gimap.GimapErrorType
import com.yandex.passport.internal.ui.social.gimap.GimapException
import kotlinx.serialization.json.Json
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the legacy client's replies. A token reply holds "access_token" or an OAuth "error"; a
 * bundle reply holds "status" ("ok" or "error" with its "errors" codes) and the call's fields.
 */
object BackendParser {

    private val json = Json { ignoreUnknownKeys = true }

    // The reply body as JSON; a body that is not JSON is no answer to the call.
    private fun body(response: Response): JSONObject = try {
        JSONObject(response.readBody())
    } catch (e: JSONException) {
        throw ResponseException("HTTP ${response.code}: ${e.message}")
    }

    private fun token(reply: JSONObject): MasterToken? = reply.optString("access_token").takeIf { it.isNotEmpty() }?.let { MasterToken.create(it) }

    /** A mailbox sign-in: a refused one is a GimapException with the reason the backend names. */
    fun parseMasterTokenByMailishAuthResponseExt(response: Response): MasterToken {
        val reply = body(response)
        return token(reply) ?: reply.optString("error").let { error ->
            throw GimapException(error, null, GimapErrorType.from(error) ?: GimapErrorType.OTHER)
        }
    }

    /** A social sign-in: a refused one is a BackendException with the backend's error code. */
    fun parseMasterTokenByMailishAuthResponse(response: Response): MasterToken {
        val reply = body(response)
        return token(reply) ?: throw BackendException(reply.optString("error"))
    }

    /**
     * The start of an authorization: its track, the login it found and the ways to go on. A refused
     * start is an AuthStartFailedException with the backend's first error code.
     */
    fun parseAuthorizationStartResponse(response: Response): AuthResponse {
        val reply = body(response)
        if (reply.optString("status") != "ok") {
            throw AuthStartFailedException(reply.optJSONArray("errors")?.optString(0) ?: "unknown error")
        }
        val methods = reply.optJSONArray("auth_methods")
        val flags = (0 until (methods?.length() ?: 0)).mapNotNull { ResponseFlag.from(methods!!.getString(it)) }
        // AuthResponse's getters read other constructor slots than its parameter names say
        // (getLogin the third, getTrackId the seventh): values go to the slot their getter reads.
        return AuthResponse(
            reply.optBoolean("can_authorize"),
            false,
            reply.optString("login").takeIf { it.isNotEmpty() },
            flags,
            null,
            null,
            reply.optString("track_id").takeIf { it.isNotEmpty() },
            null,
            null,
            null,
        )
    }

    /**
     * An authorization reply the host already holds (a finished sign-in's JSON): its master token,
     * user info, and the client token issued with it to [clientId]. A refused one is thrown as a
     * BackendException, one without a master token or user info as a ResponseException.
     */
    fun parseRawJson(rawJson: String, clientId: String): AuthorizationResponse {
        val reply = JSONObject(rawJson)
        if (reply.optString("status", "ok") != "ok") {
            throw BackendException(reply.optJSONArray("errors")?.optString(0) ?: "unknown error")
        }
        val masterToken = reply.optString("x_token").takeIf { it.isNotEmpty() } ?: throw ResponseException("no x_token")
        val userInfo = reply.optJSONObject("user_info") ?: throw ResponseException("no user_info")
        return AuthorizationResponse(
            masterToken = MasterToken.create(masterToken),
            userInfo = userInfo(userInfo),
            clientInfo = reply.optJSONObject("client_info")?.optString("access_token")?.takeIf { it.isNotEmpty() }?.let { ClientInfo(it, clientId) },
            trackId = reply.optString("track_id").takeIf { it.isNotEmpty() },
        )
    }

    private fun userInfo(body: JSONObject): UserInfo2 =
        UserInfoMapper(json).toUserInfo(json.decodeFromString(UserInfoData.serializer(), body.toString()).copy(userInfoBody = body.toString()))

    /**
     * The service's answer to an auth SDK request of [masterToken]'s account: the request's id (its
     * track), the app's client, redirect url and scopes, whether the user must confirm them, and
     * the account's user info.
     */
    fun parseLoginSdkSubmitResponse(response: Response, masterToken: MasterToken): AuthorizationResponse {
        val reply = bundle(response)
        val scopes = reply.optJSONArray("scopes")
        return AuthorizationResponse(
            masterToken = masterToken,
            userInfo = userInfo(reply.getJSONObject("user_info")),
            clientInfo = null,
            trackId = reply.getString("request_id"),
            clientId = reply.getString("client_id"),
            redirectUrl = reply.optString("redirect_uri").takeIf { it.isNotEmpty() },
            scopes = (0 until (scopes?.length() ?: 0)).map { scopes!!.getString(it) },
            isUserConfirmRequired = reply.optBoolean("require_user_confirm"),
        )
    }

    /** The token of an allowed auth SDK request, expiring [expires_in] s from now; only a bearer token is one. */
    fun parseLoginSdkTokenResponse(response: Response): PassportToken {
        val reply = bundle(response)
        if (reply.optString("token_type") != "bearer") throw ResponseException("token_type ${reply.optString("token_type")}")
        return PassportToken(reply.getString("access_token"), null, System.currentTimeMillis() + reply.optLong("expires_in") * 1000)
    }

    /** A JWT of the user's info. */
    fun parseJwtToken(response: Response): JwtToken = bundle(response).let { JwtToken(it.getString("jwt"), it.optLong("expires_in")) }

    // A bundle reply: its body when the status is ok, else a BackendException with the first error code.
    private fun bundle(response: Response): JSONObject {
        val reply = body(response)
        if (reply.optString("status") != "ok") {
            throw BackendException(reply.optJSONArray("errors")?.optString(0) ?: "unknown error")
        }
        return reply
    }

    /** The id of a track opened on an account. */
    fun parseTrackWithUidResponse(response: Response): String = bundle(response).getString("track_id")

    /** An account's personal data; absent fields stay null. */
    fun parseGetPersonProfileResponse(response: Response): PersonProfile {
        val reply = bundle(response)
        fun field(name: String) = reply.optString(name).takeIf { reply.has(name) && !reply.isNull(name) }
        return PersonProfile(field("display_name"), field("firstname"), field("lastname"), field("birthday"), field("gender"))
    }

    /** An update of personal data: only whether the backend took it. */
    fun parseUpdatePersonProfileResponse(response: Response) {
        bundle(response)
    }
}
