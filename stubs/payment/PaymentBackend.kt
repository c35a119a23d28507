// Stand-in for the payment kit's backends (the mobile payment backend, the card processing backend and the SBP bank list): a local HTTP server.
package payment

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetAddress
import java.util.UUID
import kotlin.random.Random

/**
 * Answers the calls of the kit's clients (PaymentClient, PaymentBindingClient, NspkBackendApi) from
 * what each request carries: the payment data supplied for a purchase token, the card to bind or
 * tokenize, the SBP token's return address, the answer to an SBP token's challenge. It never pays: a purchase whose payment data came is
 * declined (an SBP one after giving the bank's link), unless a test's own [pay] call marked its token paid. Started on the loopback address
 * with a port chosen at run; its [url] goes into the kit's host setting (app.payment2.PaymentConfig).
 */
class PaymentBackend : Dispatcher() {

    private val server = MockWebServer()

    /** Payment methods supplied, by purchase token. */
    private val supplied = mutableMapOf<String, String>()

    /** SBP purchases (a token binding, or a purchase paid by sbp_qr), by token: whether the bank's link was given. */
    private val sbp = mutableMapOf<String, Boolean>()

    /** SBP token bindings made: the n-th binding's purchase token is "sbp-n". */
    private var sbpBindings = 0

    /** The SBP tokens' challenges: the code last sent to the payer, and the attempts left, by token. */
    private val codes = mutableMapOf<String, String>()
    private val attempts = mutableMapOf<String, Int>()

    /** Cards bound (bind_card), by id, and SBP tokens bound (v1/bind_sbp_token): the payer's methods until unbound. */
    private val cards = mutableSetOf<String>()
    private val tokens = mutableSetOf<String>()

    /** How many times payment data was supplied (v1/supply_payment_data), for any purchase. */
    @Volatile var supplies = 0
        private set

    /** Purchase tokens a test marked paid. */
    private val paid = mutableSetOf<String>()

    /** The bank apps the SBP bank list gives (name, scheme, package). */
    val bankApps: MutableList<Triple<String, String, String>> = mutableListOf(
        Triple("First Bank", "bank100000000001", "example.bank.first"),
        Triple("Second Bank", "bank100000000002", "example.bank.second"),
    )

    /** Schemes of the listed banks that don't bind SBP tokens (subscriptions); the others do. */
    val banksWithoutTokens: MutableSet<String> = mutableSetOf()

    /** Marks [purchaseToken] paid: only a test's call does (the backend itself never pays). */
    fun pay(purchaseToken: String) {
        synchronized(this) { paid += purchaseToken }
    }

    /** The code of [tokenId]'s challenge the payer got by SMS (sent when first asked for): what a test types as the payer would. */
    fun sentCode(tokenId: String): String = synchronized(this) { codes.getOrPut(tokenId) { newCode(tokenId) } }

    private fun newCode(tokenId: String): String {
        attempts[tokenId] = 3
        return (100000 + Random.nextInt(900000)).toString()
    }

    fun start(): PaymentBackend = apply {
        server.dispatcher = this
        server.start(InetAddress.getLoopbackAddress(), 0)
    }

    fun stop() = server.shutdown()

    /** Its base url, for the kit's setting (PaymentConfig.BACKEND_URL serves all three backends). */
    val url: String get() = server.url("/").toString()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath?.removePrefix("/") ?: return MockResponse().setResponseCode(400)
        val body = request.body.readUtf8().let { if (it.isBlank()) JSONObject() else JSONObject(it) }
        return synchronized(this) {
            when (path) {
                // The mobile backend asks with the merchant's service token.
                "v2/check_payment", "v1/supply_payment_data", "v1/payment_methods", "v1/bind_sbp_token", "v2/check_verification",
                "v1/sbp_token_challenge/resend", "v1/sbp_token_challenge/verify", "v1/unbind_sbp_token" ->
                    if (request.getHeader(MobileBackendHeaders.SERVICE_TOKEN).isNullOrEmpty()) {
                        json(JSONObject().put("status", "error").put("status_code", "authorization_reject"), 401)
                    } else {
                        mobile(path, body)
                    }
                "supply_payment_data" -> supply(body, "success")
                "check_payment", "check_binding_payment" -> processingStatus(body.optString("purchase_token"))
                "bind_card" -> bindCard(body)
                "unbind_card" -> unbind(cards, body.optString("card_id"))
                "v2/tokenize" -> tokenize(body)
                "v1/nspk_bank_apps_common" -> bankList()
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    private fun mobile(path: String, body: JSONObject): MockResponse = when (path) {
        "v2/check_payment" -> if (body.optString("purchase_token") in sbp) sbpStatus(body.optString("purchase_token")) else json(JSONObject().put("status", mobileStatus(body.optString("purchase_token"))).apply {
            if (opt("status") == "failed") put("status_code", "payment_declined")
        })
        "v1/supply_payment_data" -> supply(body, "success")
        // The bound cards: SBP may be offered too, Google Pay not (its stand-in can't pay either).
        "v1/payment_methods" -> json(
            JSONObject().put("payment_methods", JSONArray(cards.map { JSONObject().put("payment_method", it) }))
                .put("sbp_enabled", true).put("google_pay_enabled", false)
        )
        "v1/unbind_sbp_token" -> unbind(tokens, body.optString("token_id"))
        // The SBP token is made in the bank's app: the purchase waits for it, unpaid.
        "v1/bind_sbp_token" -> json(
            JSONObject().put("status", "wait_for_notification").put("purchase_token", "sbp-${++sbpBindings}".also { sbp[it] = false; tokens += it })
        )
        "v1/sbp_token_challenge/resend" -> {
            // A new code replaces the last one; the next may be asked a minute later.
            codes[body.optString("token_id")] = newCode(body.optString("token_id"))
            json(JSONObject().put("status", "success").put("next_time", (System.currentTimeMillis() / 1000 + 60).toString()))
        }
        "v1/sbp_token_challenge/verify" -> verifyCode(body.optString("token_id"), body.optString("code"))
        else -> json(JSONObject().put("status", "failed").put("status_code", "verification_failed"))
    }

    /** The payer's answer to [tokenId]'s challenge: right if it is the code sent; each wrong one takes an attempt. */
    private fun verifyCode(tokenId: String, code: String): MockResponse {
        val sent = codes.getOrPut(tokenId) { newCode(tokenId) }
        val left = attempts.getValue(tokenId)
        val correct = left > 0 && code == sent
        if (!correct) attempts[tokenId] = maxOf(left - 1, 0)
        return json(JSONObject().put("status", "success").put("challenge_status", if (correct) "correct" else "incorrect")
            .put("attempts_left", attempts.getValue(tokenId)))
    }

    /** Keeps the method the payment data names (new_card, sbp_qr, a stored card...) for its purchase. */
    private fun supply(body: JSONObject, status: String): MockResponse {
        val token = body.optString("purchase_token")
        supplies++
        if (token.isEmpty()) return json(JSONObject().put("status", "error").put("status_code", "invalid_processing_request"))
        supplied[token] = body.opt("payment_method")?.toString() ?: "unknown"
        if ("sbp_qr" in supplied.getValue(token)) sbp[token] = false
        return json(JSONObject().put("status", status))
    }

    /** The mobile backend's status: waiting for a method, then declined, or paid when a test said so. */
    private fun mobileStatus(token: String): String = when {
        token in paid -> "success"
        token in supplied -> "failed"
        else -> "wait_for_payment_method"
    }

    /**
     * An SBP purchase: first the QR challenge (the bank's link, with its QR code id), then, as the bank
     * app was to confirm it, paid only if a test said so, else failed (not paid).
     */
    private fun sbpStatus(token: String): MockResponse {
        if (sbp[token] == false) {
            sbp[token] = true
            val qrcId = "qrc-" + token
            return json(JSONObject().put("status", "challenge_in_progress").put("challenge", JSONObject()
                .put("method", "sbp_qr").put("form_url", "${url}qr/$qrcId?type=02").put("qrc_id", qrcId)))
        }
        return json(if (token in paid) JSONObject().put("status", "success")
            else JSONObject().put("status", "failed").put("status_code", "not_paid").put("status_desc", "the bank did not confirm"))
    }

    /** The processing backend's form of the same status (an error status is a declined payment). */
    private fun processingStatus(token: String): MockResponse = when {
        token in paid -> json(JSONObject().put("status", "success").put("payment_method_full", supplied[token] ?: "card"))
        token in supplied -> json(
            JSONObject().put("status", "error").put("status_code", "not_enough_funds").put("status_desc", "payment declined")
                .put("payment_method_full", supplied[token])
        )
        else -> json(JSONObject().put("status", "wait_for_processing").put("payment_method_full", ""))
    }

    /** A card is bound under an id made of its last four digits; a number too short is refused. */
    private fun bindCard(body: JSONObject): MockResponse {
        val number = body.optString("card_number").filter { it.isDigit() }
        if (number.length < 12) {
            return json(JSONObject().put("status", "error").put("status_code", "invalid_card_number"))
        }
        return json(JSONObject().put("status", "success").put("payment_method", ("card-x" + number.takeLast(4)).also { cards += it }))
    }

    /** Unbinds [id] if it is among [bound]; an id not bound is refused. */
    private fun unbind(bound: MutableSet<String>, id: String): MockResponse =
        if (bound.remove(id)) json(JSONObject().put("status", "success"))
        else json(JSONObject().put("status", "error").put("status_code", "invalid_processing_request"))

    private fun tokenize(body: JSONObject): MockResponse = json(
        JSONObject().put("id", UUID.randomUUID().toString())
            .put("result", JSONObject().put("pmd", "token-" + body.optString("method")))
    )

    private fun bankList(): MockResponse {
        val apps = JSONArray()
        bankApps.forEach { (name, schema, packageName) ->
            apps.put(
                JSONObject().put("bank_name", name).put("logo_url", "$url$schema.png").put("schema", schema)
                    .put("package_name", packageName).put("url_template", "$schema://sbp/%s")
                    .put("sbscr_supported", schema !in banksWithoutTokens)
            )
        }
        return json(JSONObject().put("bank_apps", apps))
    }

    private fun json(body: JSONObject, code: Int = 200) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString())
}
