// Stand-in for the sign-in service that the accounts SDK's network layer calls: a local HTTP server.
package signin

import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BaseBackendUrlDispatcher
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Keeps the registered clients, the users it signed in and the tokens it issued; each call is
 * answered from what it carries. Started on the loopback address with a port chosen at run.
 */
class SignInService : Dispatcher() {

    private class User(val uid: Long, val login: String)

    private val server = MockWebServer()
    private val clients = ConcurrentHashMap<String, String>()
    private val users = ConcurrentHashMap<String, User>()
    private val codes = ConcurrentHashMap<String, User>()
    private val masterTokens = ConcurrentHashMap<String, User>()
    private val clientTokens = ConcurrentHashMap<String, User>()
    private val nextUid = AtomicLong(1_000_000)
    private val locations = setOf(0L)

    fun start(): SignInService = apply {
        server.dispatcher = this
        server.start(InetAddress.getLoopbackAddress(), 0)
    }

    fun stop() = server.shutdown()

    /** The next call it received, in the order they came, or null when none is left (for tests). */
    fun takeRequest(): RecordedRequest? = server.takeRequest(0, TimeUnit.SECONDS)

    /** Its base url, for the SDK's backend host setting (BackendUrlDispatcher.PROPERTY). */
    val url: String get() = server.url("/").toString()

    /** The SDK's backend host setting pointed at this service, for every environment. */
    internal val urls = object : BaseBackendUrlDispatcher {
        override fun getHost(environment: DataEnvironment) = "${server.hostName}:${server.port}"
        override fun getUrl(environment: DataEnvironment, uid: Long?) = url
    }

    /** Registers an application's client pair (what the game passes to the SDK's init) and the scopes its tokens ask for. */
    @JvmOverloads
    fun registerClient(clientId: String, clientSecret: String, scopes: List<String> = emptyList()) {
        clients[clientId] = clientSecret
        clientScopes[clientId] = scopes
    }

    private val clientScopes = ConcurrentHashMap<String, List<String>>()

    /** Auth SDK requests waiting for their user's consent: request id to the user and the client. */
    private val loginSdkRequests = ConcurrentHashMap<String, Pair<User, String>>()

    /** The clients each user allowed (uid to client ids): a later request of theirs needs no consent. */
    private val grants = ConcurrentHashMap<Long, MutableSet<String>>()

    /**
     * An app (a registered client) asks a token of a master token's user: a request id, the
     * client's scopes, whether the user must confirm them, and the user's info.
     */
    private fun loginSdkSubmit(token: String?, form: Map<String, String>): MockResponse {
        val clientId = form["client_id"]
        if (clientId == null || clients[clientId] != form["client_secret"]) return status("client.not_found")
        val user = masterTokens[token] ?: return status("oauth_token.invalid")
        val requestId = UUID.randomUUID().toString().replace("-", "")
        loginSdkRequests[requestId] = user to clientId
        val info = JSONObject().put("uid", user.uid.toString()).put("login", user.login).put("display_name", user.login).put("type", 1)
            .put("uids", JSONArray().put("primary"))
        return reply(
            JSONObject().put("status", "ok").put("request_id", requestId).put("client_id", clientId)
                .put("scopes", JSONArray(clientScopes[clientId].orEmpty())).put("user_info", info)
                .put("require_user_confirm", grants[user.uid]?.contains(clientId) != true)
        )
    }

    /** The user allowed a request of theirs: the client's token, once per request; the client stays allowed. */
    private fun loginSdkCommit(token: String?, form: Map<String, String>): MockResponse {
        val user = masterTokens[token] ?: return status("oauth_token.invalid")
        val (requestUser, clientId) = loginSdkRequests[form["request_id"]] ?: return status("request.not_found")
        if (requestUser !== user || !loginSdkRequests.remove(form["request_id"], requestUser to clientId)) return status("request.not_found")
        grants.getOrPut(user.uid) { ConcurrentHashMap.newKeySet() }.add(clientId)
        // The service's client tokens last a year.
        return reply(JSONObject().put("status", "ok").put("access_token", newToken(clientTokens, user)).put("token_type", "bearer").put("expires_in", 365 * 24 * 3600))
    }

    /** A user signs in on the service's own page: gives a one-time code for the authorization_code grant. */
    fun signIn(login: String): String {
        val user = users.getOrPut(login) { User(nextUid.incrementAndGet(), login) }
        return UUID.randomUUID().toString().also { codes[it] = user }
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        // Avatars come as multipart bytes and are served back: read before the body is taken as a form.
        when (request.requestUrl?.pathSegments?.joinToString("/")) {
            "1/account/avatar" -> return uploadAvatar(request)
            "avatars" -> return avatar(request.requestUrl?.queryParameter("id"))
        }
        val form = request.body.clone().readUtf8().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        // Decoded segments: the SDK adds "1/token" as one segment, so its slash comes encoded.
        return when (request.requestUrl?.pathSegments?.joinToString("/")) {
            "1/token" -> token(form)
            "1/token/revoke" -> revoke(form)
            "1/user_info" -> userInfo(request.getHeader("Authorization")?.removePrefix("OAuth "))
            "1/config" -> config()
            "1/device/code" -> deviceCode(form)
            "1/device/accept" -> acceptDevice(request.getHeader("Authorization")?.removePrefix("OAuth "), form)
            "1/authorization_code" -> authorizationCode(request.getHeader("Authorization")?.removePrefix("OAuth "), form)
            "1/track/accept" -> acceptTrack(request.getHeader("Authorization")?.removePrefix("OAuth "), form)
            "1/push/subscribe", "1/push/unsubscribe" -> pushSubscription(request.getHeader("Authorization")?.removePrefix("OAuth "), form)
            "1/push/2fa/code" -> pushTwoFaCode(request.getHeader("Authorization")?.removePrefix("OAuth "), form)
            "1/bundle/auth/url" -> authorizationUrl(request.getHeader("Authorization")?.removePrefix("OAuth "), form)
            "1/track/payload" -> trackPayload(request.getHeader("Authorization")?.removePrefix("OAuth "), form)
            "1/session/cookies" -> sessionCookies(request.getHeader("Authorization")?.removePrefix("OAuth "), form)
            "1/account/complete_status" -> completeStatus(request.getHeader("Authorization")?.removePrefix("OAuth "))
            "1/plus/device/add" -> addPlusDevice(request.getHeader("Authorization")?.removePrefix("OAuth "), form)
            "1/account/linkage" -> linkage(form)
            "1/bundle/oauth/submit" -> loginSdkSubmit(request.getHeader("Authorization")?.removePrefix("OAuth "), form)
            "1/bundle/oauth/commit" -> loginSdkCommit(request.getHeader("Authorization")?.removePrefix("OAuth "), form)
            "1/user_action/state" -> userActionState(request.getHeader("Authorization")?.removePrefix("OAuth "))
            "1/bundle/mobile/start" -> startAuthorization(form)
            "1/bundle/mobile/auth/password" -> passwordAuthorization(form)
            "1/bundle/phone/confirm/submit" -> sendSmsCode(form)
            "1/bundle/phone/confirm/commit" -> checkSmsCode(form)
            "1/bundle/mobile/auth/track" -> trackAuthorization(form)
            // The service serves the language the device asks in: it suggests that one.
            "1/suggest/language" -> reply(JSONObject().put("status", "ok").put("language", form["language"]))
            "1/track" -> openTrack(request.getHeader("Authorization")?.removePrefix("OAuth "))
            "1/account/person" -> personProfile(request.getHeader("Authorization")?.removePrefix("OAuth "))
            "1/account/person/update" -> updatePersonProfile(request.getHeader("Authorization")?.removePrefix("OAuth "), form)
            // This service sends no magic sign-in links, so no magic id has a track.
            "1/track/magic" -> magicTrack(form)
            // The QR sign-in page (the SDK's web-case screen shows it) and its form.
            "auth/tv" -> tvPage(request.requestUrl?.queryParameter("retpath"), null)
            "auth/tv/submit" -> tvSignIn(form)
            "auth/tv/finish" -> page("<p>Signed in.</p>")
            // A browser signed in by an authorization url's track, and the account deletion page with its confirm.
            "auth/session/" -> trackSession(request.requestUrl?.queryParameter("track_id"), request.requestUrl?.queryParameter("retpath"))
            "profile/delete" -> deletePage(sessionUser(request.getHeader("Cookie")), request.requestUrl?.queryParameter("retpath"))
            "profile/delete/confirm" -> confirmDeletion(sessionUser(request.getHeader("Cookie")), form["retpath"])
            "mail" -> page("<p>Mail.</p>")
            else -> MockResponse().setResponseCode(404)
        }
    }

    /** OAuth token endpoint: a code gives a master token, a master token gives a client token. */
    private fun token(form: Map<String, String>): MockResponse {
        if (form["client_id"] == null || clients[form["client_id"]] != form["client_secret"]) {
            return tokenError("invalid_client", "client not found")
        }
        return when (form["grant_type"]) {
            "authorization_code" -> codes.remove(form["code"])?.let { user ->
                val token = newToken(masterTokens, user)
                reply(JSONObject().put("access_token", token).put("token_type", "bearer").put("uid", user.uid))
            } ?: tokenError("invalid_grant", "code has expired")
            "master_token" -> masterTokens[form["master_token"]]?.let { user ->
                reply(JSONObject().put("access_token", newToken(clientTokens, user)).put("token_type", "bearer"))
            } ?: tokenError("invalid_grant", "expired_token")
            "device_code" -> deviceCodes[form["code"]]?.let { device -> deviceToken(form["code"]!!, device) } ?: tokenError("invalid_grant", "device code has expired")
            "track_forward" -> tracks.remove(form["track_id"])?.let { track -> issueMasterToken(track.user) } ?: tokenError("invalid_grant", "track not found")
            "track" -> acceptedTracks.remove(form["track_id"])?.let { trackUser -> issueMasterToken(trackUser) } ?: tokenError("invalid_grant", "track not accepted")
            "session_cookie" -> sessions[sessionId(form["cookie"])]?.let { sessionUser -> issueMasterToken(sessionUser) } ?: tokenError("invalid_grant", "session not valid")
            // A mailbox of an outside mail service (the mail screen's sign-in): this service takes the
            // mailbox for the user of that login, with the password of its own page.
            "mailish_password" -> users[form["email"]]?.takeIf { passwords[it.login] == form["password"] }
                ?.let { mailUser -> issueMasterToken(mailUser) } ?: tokenError("ext_auth.bad_password", "mailbox password not matched")
            else -> tokenError("unsupported_grant_type", form["grant_type"])
        }
    }

    /** Revokes a master or client token of a registered client. */
    private fun revoke(form: Map<String, String>): MockResponse {
        if (form["client_id"] == null || clients[form["client_id"]] != form["client_secret"]) {
            return status("client.not_found")
        }
        val token = form["access_token"] ?: form["master_token"]
        val revoked = masterTokens.remove(token) ?: clientTokens.remove(token)
        return if (revoked != null) status(null) else status("oauth_token.invalid")
    }

    /**
     * The signed-in user's info, for a live master or client token: top-level uid and name, and
     * the account's user info body under "user_info" (a portal account, type 1).
     */
    private fun userInfo(token: String?): MockResponse {
        val user = masterTokens[token] ?: clientTokens[token] ?: return status("oauth_token.invalid")
        val info = JSONObject().put("uid", user.uid.toString()).put("login", user.login)
            .put("display_name", user.login).put("type", 1).put("uids", JSONArray().put("primary"))
        avatarIds[user.uid]?.let { info.put("avatar_url", avatarUrl(it)) }
        return reply(JSONObject().put("status", "ok").put("uid", user.uid).put("display_name", user.login).put("user_info", info))
    }

    /** The locations the service serves (the SDK checks a sign-in's location against them). */
    private fun config(): MockResponse =
        reply(JSONObject().put("status", "ok").put("locations", JSONArray(locations.toList())))

    /** A device waiting to be signed in: its user code, and the user who accepted it (once one has). */
    private class Device(val userCode: String, @Volatile var acceptedBy: User? = null)

    private val deviceCodes = ConcurrentHashMap<String, Device>()

    /** Tracks a signed-in user accepted for another device (QR sign-in): track id to that user. */
    private val acceptedTracks = ConcurrentHashMap<String, User>()

    /** Gives a device a code to poll with and a short code for a signed-in user to enter. */
    private fun deviceCode(form: Map<String, String>): MockResponse {
        val clientId = form["client_id"]
        if (clientId == null || clients[clientId] != form["client_secret"]) return status("client.not_found")
        val code = UUID.randomUUID().toString().replace("-", "")
        val userCode = code.take(8).uppercase()
        deviceCodes[code] = Device(userCode)
        val url = server.url("/device").toString()
        return reply(
            JSONObject().put("status", "ok").put("device_code", code).put("user_code", userCode)
                .put("verification_url", url).put("expires_in", 300).put("interval", 5)
        )
    }

    /** A master token's user accepts the device showing [user_code]; it may then take its token. */
    private fun acceptDevice(token: String?, form: Map<String, String>): MockResponse {
        val user = masterTokens[token] ?: return status("oauth_token.invalid")
        val device = deviceCodes.values.firstOrNull { it.userCode == form["user_code"] } ?: return status("user_code.invalid")
        device.acceptedBy = user
        return status(null)
    }

    /** A one-time code of the master token's (or the web session's) user, for the registered client that asks. */
    private fun authorizationCode(token: String?, form: Map<String, String>): MockResponse {
        if (form["client_id"] == null || clients[form["client_id"]] != form["client_secret"]) return status("client.not_found")
        val user = masterTokens[token] ?: sessions[sessionId(form["cookie"])] ?: return status("oauth_token.invalid")
        val code = UUID.randomUUID().toString().also { codes[it] = user }
        return reply(JSONObject().put("status", "ok").put("code", code).put("expires_in", 600))
    }

    /** A master token's user accepts a sign-in track (a QR code another device shows). */
    private fun acceptTrack(token: String?, form: Map<String, String>): MockResponse {
        val user = masterTokens[token] ?: return status("oauth_token.invalid")
        val trackId = form["track_id"]?.takeIf { it.isNotBlank() } ?: return status("track_id.empty")
        acceptedTracks[trackId] = user
        return status(null)
    }

    /** A device's master token, once a user has accepted it; until then the device is told to wait. */
    private fun deviceToken(code: String, device: Device): MockResponse {
        val user = device.acceptedBy ?: return tokenError("authorization_pending", "authorization_pending")
        deviceCodes.remove(code)
        return issueMasterToken(user)
    }

    /** A new master token of [user], as the token endpoint answers a grant. */
    private fun issueMasterToken(user: User): MockResponse =
        reply(JSONObject().put("access_token", newToken(masterTokens, user)).put("token_type", "bearer").put("uid", user.uid))

    /** The Session_id value of a Cookie header value. */
    private fun sessionId(cookie: String?): String? =
        cookie?.split(';')?.map { it.trim() }?.firstOrNull { it.startsWith("Session_id=") }?.substringAfter('=')
    /** Push registrations: uid to (platform to push token), the device's registered push tokens. */
    private val pushSubscriptions = ConcurrentHashMap<Long, MutableMap<String, String>>()

    /** Registers (a platform and its token given) or takes back a master token's user's push registration. */
    private fun pushSubscription(masterToken: String?, form: Map<String, String>): MockResponse {
        if (form["client_id"] == null || clients[form["client_id"]] != form["client_secret"]) {
            return status("client.not_found")
        }
        val user = masterTokens[masterToken] ?: return status("oauth_token.invalid")
        val platform = form["platform"]
        val pushToken = form["push_token"]
        if (platform == null) {
            pushSubscriptions.remove(user.uid)
        } else if (pushToken == null) {
            pushSubscriptions[user.uid]?.remove(platform)
        } else {
            pushSubscriptions.getOrPut(user.uid) { ConcurrentHashMap() }[platform] = pushToken
        }
        return status(null)
    }

    /**
     * The one-time code a two-factor push's code stands for, for the master token's user: made
     * from the user and the push code, so each ask for one push gets the same code.
     */
    private fun pushTwoFaCode(masterToken: String?, form: Map<String, String>): MockResponse {
        val user = masterTokens[masterToken] ?: return status("oauth_token.invalid")
        val pushCode = form["push_code"]?.takeIf { it.isNotBlank() } ?: return status("push_code.empty")
        val code = Math.floorMod("${user.uid}:$pushCode".hashCode(), 1_000_000)
        return reply(JSONObject().put("status", "ok").put("code", "%06d".format(code)))
    }

    /** Sign-in tracks: who opened each and what it carries. */
    private class Track(val user: User, val payload: Map<String, String>)

    private val tracks = ConcurrentHashMap<String, Track>()

    /** Opens a track for a master token's user; its url signs a browser in on it and goes to retpath. */
    private fun authorizationUrl(token: String?, form: Map<String, String>): MockResponse {
        val user = masterTokens[token] ?: return status("oauth_token.invalid")
        val retpath = form["retpath"] ?: return status("retpath.empty")
        val trackId = UUID.randomUUID().toString().replace("-", "")
        tracks[trackId] = Track(user, mapOf("retpath" to retpath, "tld" to (form["tld"] ?: "")))
        val url = server.url("/auth/session/").newBuilder()
            .addQueryParameter("track_id", trackId).addQueryParameter("retpath", retpath).build()
        return reply(JSONObject().put("status", "ok").put("track_id", trackId).put("url", url.toString()))
    }

    /** A magic link's id is the id of a track this service opened: its track while it is open. */
    private fun magicTrack(form: Map<String, String>): MockResponse {
        val trackId = form["magic_id"]?.takeIf { tracks.containsKey(it) } ?: return status("tracks_not_found")
        return reply(JSONObject().put("status", "ok").put("state", "opened").put("track_id", trackId))
    }

    /** The payload of a track, for the user who opened it only. */
    private fun trackPayload(token: String?, form: Map<String, String>): MockResponse {
        val user = masterTokens[token] ?: return status("oauth_token.invalid")
        val track = tracks[form["track_id"]]?.takeIf { it.user === user } ?: return status("tracks_not_found")
        return reply(JSONObject().put("status", "ok").put("payload", JSONObject(track.payload)))
    }

    /** A new web session for the master token's user on the asked host, as one Cookie header value. */
    private fun sessionCookies(token: String?, form: Map<String, String>): MockResponse {
        val user = masterTokens[token] ?: return status("oauth_token.invalid")
        if (form["host"].isNullOrBlank()) return status("host.empty")
        val session = newToken(sessions, user)
        return reply(JSONObject().put("status", "ok").put("cookies", "Session_id=$session; yandexuid=${user.uid}"))
    }

    private val sessions = ConcurrentHashMap<String, User>()

    /**
     * Whether two master tokens' users are linked: this service links no users, so only one user
     * with itself counts as linked; two known users may be linked.
     */
    private fun linkage(form: Map<String, String>): MockResponse {
        if (form["client_id"] == null || clients[form["client_id"]] != form["client_secret"]) {
            return status("client.not_found")
        }
        val first = masterTokens[form["master_token"]] ?: return status("oauth_token.invalid")
        val second = masterTokens[form["other_master_token"]] ?: return status("oauth_token.invalid")
        return reply(
            JSONObject().put("status", "ok").put("linked", first === second).put("allowed", first !== second)
                .put("uids", JSONArray().put(first.uid).put(second.uid))
        )
    }

    /** The Plus devices each user added, as service and brand. */
    private val plusDevices = ConcurrentHashMap<Long, MutableSet<Pair<String, String>>>()

    /** Adds the caller's device for a service and brand; "added" is false when it was there already. */
    private fun addPlusDevice(token: String?, form: Map<String, String>): MockResponse {
        val user = masterTokens[token] ?: return status("oauth_token.invalid")
        val service = form["service"] ?: return status("service.empty")
        val devices = plusDevices.getOrPut(user.uid) { ConcurrentHashMap.newKeySet() }
        return reply(JSONObject().put("status", "ok").put("added", devices.add(service to (form["brand"] ?: ""))))
    }

    /** The users this service signs in have complete accounts: no upgrade is needed. */
    private fun completeStatus(token: String?): MockResponse {
        masterTokens[token] ?: return status("oauth_token.invalid")
        return reply(JSONObject().put("status", "ok").put("is_not_needed", true))
    }

    /** Uploaded avatars' images by id; each user's current avatar id. */
    private val avatars = ConcurrentHashMap<String, ByteArray>()
    private val avatarIds = ConcurrentHashMap<Long, String>()

    /** Stores a master token's user's uploaded avatar as their current one and gives its url. */
    private fun uploadAvatar(request: RecordedRequest): MockResponse {
        val user = masterTokens[request.getHeader("Authorization")?.removePrefix("OAuth ")] ?: return status("oauth_token.invalid")
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.takeIf { it.isNotEmpty() }
            ?: return status("avatar.empty")
        var uid: String? = null
        var image: ByteArray? = null
        okhttp3.MultipartReader(request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                when (part.headers["Content-Disposition"]?.substringAfter("name=\"")?.substringBefore('"')) {
                    "uid" -> uid = part.body.readUtf8()
                    "avatar" -> image = part.body.readByteArray()
                }
            }
        }
        if (uid != user.uid.toString()) return status("uid.invalid")
        val bytes = image?.takeIf { it.isNotEmpty() } ?: return status("avatar.empty")
        val id = UUID.randomUUID().toString().replace("-", "")
        avatars[id] = bytes
        avatarIds[user.uid] = id
        return reply(JSONObject().put("status", "ok").put("avatar_url", avatarUrl(id)))
    }

    private fun avatarUrl(id: String) = server.url("/avatars").newBuilder().addQueryParameter("id", id).build().toString()

    /** An uploaded avatar's image. */
    private fun avatar(id: String?): MockResponse {
        val bytes = avatars[id] ?: return MockResponse().setResponseCode(404)
        return MockResponse().setHeader("Content-Type", "image/jpeg").setBody(okio.Buffer().write(bytes))
    }

    private fun newToken(store: MutableMap<String, User>, user: User): String =
        UUID.randomUUID().toString().replace("-", "").also { store[it] = user; issuedAt[it] = System.currentTimeMillis() }

    /** When each token was issued (ms): a master token's is when its user signed in. */
    private val issuedAt = ConcurrentHashMap<String, Long>()

    /**
     * Whether a master token's user must confirm it is them before an action: a sign-in older than
     * a day must be confirmed on the challenge page; a fresher one has passed.
     */
    private fun userActionState(token: String?): MockResponse {
        val user = masterTokens[token] ?: return status("oauth_token.invalid")
        if (System.currentTimeMillis() - (issuedAt[token] ?: 0L) < 24 * 60 * 60 * 1000L) {
            return reply(JSONObject().put("status", "ok").put("state", "passed"))
        }
        val url = server.url("/user_action/challenge").newBuilder().addQueryParameter("uid", user.uid.toString()).build()
        return reply(JSONObject().put("status", "ok").put("state", "needed").put("url", url.toString()))
    }

    /** Passwords of the users who signed up on the service's own page: login to password. */
    private val passwords = ConcurrentHashMap<String, String>()

    /** Sign-in tracks opened by a start of authorization: track id to the user and the client that opened it. */
    private val startedTracks = ConcurrentHashMap<String, Pair<User, String>>()

    /** A user signs up on the service's own page with a password. */
    fun signUp(login: String, password: String) {
        users.getOrPut(login) { User(nextUid.incrementAndGet(), login) }
        passwords[login] = password
    }

    /** Starts an authorization for a login of a registered client: a track, and the ways the user can sign in. */
    private fun startAuthorization(form: Map<String, String>): MockResponse {
        val clientId = form["client_id"]
        if (clientId == null || clients[clientId] != form["client_secret"]) return status("client.not_found")
        val login = form["login"]?.takeIf { it.isNotBlank() } ?: return status("login.empty")
        val user = users[login] ?: return status("account.not_found")
        val trackId = UUID.randomUUID().toString().replace("-", "")
        startedTracks[trackId] = user to clientId
        val methods = if (passwords.containsKey(login)) JSONArray().put("password") else JSONArray()
        return reply(
            JSONObject().put("status", "ok").put("track_id", trackId).put("login", user.login)
                .put("can_authorize", methods.length() > 0).put("auth_methods", methods)
        )
    }

    /**
     * Finishes a started track with the user's password, for the client that started it: a master
     * token, the user's info and a client token for that client.
     */
    private fun passwordAuthorization(form: Map<String, String>): MockResponse {
        val (user, clientId) = startedTracks[form["track_id"]] ?: return status("track.not_found")
        if (form["client_id"] != clientId) return status("client.not_found")
        if (passwords[user.login] != form["password"]) return status("password.not_matched")
        startedTracks.remove(form["track_id"])
        return signedIn(user, clientId)
    }

    /** A sign-in's answer: a master token, the user's info and a client token for [clientId]. */
    private fun signedIn(user: User, clientId: String): MockResponse {
        val info = JSONObject().put("uid", user.uid.toString()).put("login", user.login).put("display_name", user.login).put("type", 1)
            .put("uids", JSONArray().put("primary"))
        return reply(
            JSONObject().put("status", "ok").put("x_token", newToken(masterTokens, user)).put("user_info", info)
                .put("client_info", JSONObject().put("access_token", newToken(clientTokens, user)).put("client_id", clientId))
        )
    }

    /** Tracks opened on a master token's account (for a profile update): track id to its user. */
    private val accountTracks = ConcurrentHashMap<String, User>()

    /** Users' personal data as they set it: uid to the fields given. */
    private val profiles = ConcurrentHashMap<Long, Map<String, String>>()

    private fun openTrack(token: String?): MockResponse {
        val user = masterTokens[token] ?: return status("oauth_token.invalid")
        val trackId = UUID.randomUUID().toString().replace("-", "")
        accountTracks[trackId] = user
        return reply(JSONObject().put("status", "ok").put("track_id", trackId))
    }

    /** A master token's user's personal data: what they set, the display name being the login until set. */
    private fun personProfile(token: String?): MockResponse {
        val user = masterTokens[token] ?: return status("oauth_token.invalid")
        val body = JSONObject().put("status", "ok").put("display_name", user.login)
        profiles[user.uid]?.forEach { (name, value) -> body.put(name, value) }
        return reply(body)
    }

    /** Sets a master token's user's personal data, on a track opened on that user's account. */
    private fun updatePersonProfile(token: String?, form: Map<String, String>): MockResponse {
        val user = masterTokens[token] ?: return status("oauth_token.invalid")
        if (accountTracks.remove(form["track_id"]) != user) return status("track.invalid")
        val fields = listOf("display_name", "firstname", "lastname", "birthday", "gender")
        profiles[user.uid] = (profiles[user.uid] ?: emptyMap()) + form.filterKeys { it in fields }
        return status(null)
    }

    /**
     * A user signs in on the service's web sign-in page with a login and a password: a new login
     * signs up with that password (a new uid), a known login must give its password, and an empty
     * login or password is refused. Gives the track of the finished sign-in, which the
     * application exchanges for a master token (the track_forward grant), or null when refused.
     */
    fun webSignIn(login: String, password: String): String? {
        if (login.isBlank() || password.isEmpty()) return null
        val user = users.getOrPut(login) { User(nextUid.incrementAndGet(), login) }
        val known = passwords.putIfAbsent(login, password)
        if (known != null && known != password) return null
        val trackId = UUID.randomUUID().toString().replace("-", "")
        tracks[trackId] = Track(user, mapOf("login" to login))
        return trackId
    }

    /** The QR sign-in page: a form to sign in with a login and password, going to [retpath] after. */
    private fun tvPage(retpath: String?, error: String?): MockResponse {
        retpath ?: return MockResponse().setResponseCode(400)
        val escaped = retpath.replace("&", "&amp;").replace("\"", "&quot;")
        return page(
            (if (error != null) "<p>$error</p>" else "") +
                "<form method=\"post\" action=\"/auth/tv/submit\"><input type=\"hidden\" name=\"retpath\" value=\"$escaped\">" +
                "<input name=\"login\"><input name=\"password\" type=\"password\"><button>Sign in</button></form>"
        )
    }

    /**
     * The QR sign-in page's form: a login with its password (an unknown login signs up with it; an
     * empty password is refused) gets a new web session, set as cookies, and goes to the page's retpath.
     */
    private fun tvSignIn(form: Map<String, String>): MockResponse {
        val login = form["login"]?.takeIf { it.isNotBlank() } ?: return tvPage(form["retpath"], "login.empty")
        val password = form["password"]?.takeIf { it.isNotEmpty() } ?: return tvPage(form["retpath"], "password.empty")
        val retpath = form["retpath"] ?: return MockResponse().setResponseCode(400)
        if (passwords.putIfAbsent(login, password).let { it != null && it != password }) return tvPage(retpath, "password.not_matched")
        val user = users.getOrPut(login) { User(nextUid.incrementAndGet(), login) }
        val session = newToken(sessions, user)
        return MockResponse().setResponseCode(302).setHeader("Location", retpath)
            .addHeader("Set-Cookie", "Session_id=$session; Path=/").addHeader("Set-Cookie", "yandexuid=${user.uid}; Path=/")
    }

    /**
     * A browser follows an authorization url: the track's user gets a new web session (one use of
     * the track), set as cookies, and the browser goes on to the track's retpath.
     */
    private fun trackSession(trackId: String?, retpath: String?): MockResponse {
        val track = trackId?.let { tracks.remove(it) } ?: return page("<p>tracks_not_found</p>").setResponseCode(400)
        val session = newToken(sessions, track.user)
        return MockResponse().setResponseCode(302).setHeader("Location", retpath ?: track.payload["retpath"] ?: url)
            .addHeader("Set-Cookie", "Session_id=$session; Path=/").addHeader("Set-Cookie", "yandexuid=${track.user.uid}; Path=/")
    }

    /** The user of the web session that a Cookie header carries, while the session is live. */
    private fun sessionUser(cookie: String?): User? =
        cookie?.split(';')?.map { it.trim() }?.firstOrNull { it.startsWith("Session_id=") }?.let { sessions[it.removePrefix("Session_id=")] }

    /** The account deletion page of the signed-in user: a confirm that deletes the account and goes to [retpath]. */
    private fun deletePage(user: User?, retpath: String?): MockResponse {
        user ?: return page("<p>Sign in to delete your account.</p>").setResponseCode(403)
        retpath ?: return MockResponse().setResponseCode(400)
        val escaped = retpath.replace("&", "&amp;").replace("\"", "&quot;")
        return page(
            "<p>Delete account ${user.login} for good?</p><form method=\"post\" action=\"/profile/delete/confirm\">" +
                "<input type=\"hidden\" name=\"retpath\" value=\"$escaped\"><button>Delete</button></form>"
        )
    }

    /** The deletion page's confirm: the session's user is deleted and the page goes to its retpath with status=success. */
    private fun confirmDeletion(user: User?, retpath: String?): MockResponse {
        user ?: return page("<p>Sign in to delete your account.</p>").setResponseCode(403)
        retpath ?: return MockResponse().setResponseCode(400)
        deleteUser(user)
        return MockResponse().setResponseCode(302).setHeader("Location", deletionFinishUrl(retpath))
    }

    /** The user is gone: their login, password, tokens and web sessions. */
    private fun deleteUser(user: User) {
        users.remove(user.login, user)
        passwords.remove(user.login)
        listOf(masterTokens, clientTokens, sessions, codes).forEach { store -> store.values.removeIf { it === user } }
    }

    private fun deletionFinishUrl(retpath: String): String =
        retpath.toHttpUrl().newBuilder().addQueryParameter("status", "success").build().toString()

    /**
     * What a browser does when it opens an authorization url ([startUrl]) leading to the account
     * deletion page and the user confirms there: the track signs it in, and the session's user is
     * deleted. Gives the url the page then goes to (the deletion page's retpath with
     * status=success), or null when the url signs nobody in or leads to no deletion page.
     */
    fun webDeleteAccount(startUrl: String): String? {
        val start = startUrl.toHttpUrlOrNull() ?: return null
        val track = start.queryParameter("track_id")?.let { tracks.remove(it) } ?: return null
        val deletion = (start.queryParameter("retpath") ?: track.payload["retpath"])?.toHttpUrlOrNull()
            ?: return null
        if (deletion.encodedPath != "/profile/delete") return null
        val retpath = deletion.queryParameter("retpath") ?: return null
        deleteUser(track.user)
        return deletionFinishUrl(retpath)
    }

    /** A phone's sign-in track: the phone, the code last sent to it, and whether the phone was confirmed with it. */
    private class PhoneTrack(val phone: String, @Volatile var code: String? = null, @Volatile var confirmed: Boolean = false)

    private val phoneTracks = ConcurrentHashMap<String, PhoneTrack>()

    /** The last SMS each phone received: phone to code. */
    private val inbox = ConcurrentHashMap<String, String>()

    private val random = java.security.SecureRandom()

    /** A user starts a sign-in by phone (the identifier screen's start): a track opened on that phone. */
    fun phoneTrack(phone: String): String =
        UUID.randomUUID().toString().replace("-", "").also { phoneTracks[it] = PhoneTrack(phone) }

    /** The code in the last SMS [phone] received, or null when none was sent to it. */
    fun sms(phone: String): String? = inbox[phone]

    /** Sends a new code, made for this track, to the track's phone; a phone already confirmed on the track needs none. */
    private fun sendSmsCode(form: Map<String, String>): MockResponse {
        val track = phoneTracks[form["track_id"]] ?: return status("track.not_found")
        if (form["number"] != null && form["number"] != track.phone) return status("number.invalid")
        if (!track.confirmed) track.code = (0 until 6).joinToString("") { random.nextInt(10).toString() }.also { inbox[track.phone] = it }
        return reply(JSONObject().put("status", "ok").put("code_length", 6).put("phone_confirmed", track.confirmed))
    }

    /** Checks a code against the one last sent for the track; a matching one confirms the track's phone. */
    private fun checkSmsCode(form: Map<String, String>): MockResponse {
        val track = phoneTracks[form["track_id"]] ?: return status("track.not_found")
        if (track.code == null || form["code"] != track.code) return status("code.invalid")
        track.confirmed = true
        return status(null)
    }

    /**
     * Signs in the user of a track whose phone was confirmed, for a registered client: a phone new
     * to the service signs up (with the password given, if any). Answers as a password sign-in does.
     */
    private fun trackAuthorization(form: Map<String, String>): MockResponse {
        val clientId = form["client_id"]
        if (clientId == null || clients[clientId] != form["client_secret"]) return status("client.not_found")
        val track = phoneTracks[form["track_id"]] ?: return status("track.not_found")
        if (!track.confirmed || !phoneTracks.remove(form["track_id"], track)) return status("phone.not_confirmed")
        val user = users.getOrPut(track.phone) { User(nextUid.incrementAndGet(), track.phone) }
        form["password"]?.takeIf { it.isNotEmpty() }?.let { passwords.putIfAbsent(user.login, it) }
        return signedIn(user, clientId)
    }

    private fun page(body: String) =
        MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><body>$body</body></html>")

    private fun tokenError(code: String, description: String?) =
        reply(JSONObject().put("error", code).put("error_description", description), 400)

    private fun status(error: String?) = reply(
        if (error == null) JSONObject().put("status", "ok") else JSONObject().put("status", "error").put("errors", JSONArray().put(error))
    )

    private fun reply(json: JSONObject, code: Int = 200) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(json.toString())
}
