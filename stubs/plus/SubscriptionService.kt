// Stand-in for the subscription (media billing) service the pay core asks for offers and pays invoices at: a local HTTP server.
package plus

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetAddress
import java.util.UUID

/**
 * Holds a small catalogue of offers for two product targets and answers the offers call
 * (GET api/v14/mobile/offers?target=&productIds=&language=) from it; a target it doesn't know has
 * no offers (an empty batch). For an offer whose purchase failed it suggests the target's others
 * (POST api/v1/widget/checkout/screen/counter-offer). A native purchase's invoices are created (POST api/v14/mobile/invoices
 * with the offer's target and ids), started (POST .../{id}/start) and polled (GET .../{id}); a
 * started invoice is declined (FAILED) at its first poll, never paid, unless a test sets [paysInvoices]. The success
 * screen's web page (POST api/v1/widget/configurator/screen) is given for paid invoices only. Its GraphQL
 * path (POST graphql) answers the operations by name ([graphQl]). Started on the loopback address with a
 * port chosen at run.
 */
class SubscriptionService : Dispatcher() {

    /** One purchase option of an offer: its id and position, store, price (and intro price). */
    class Option(val offerId: String, val vendor: String, val price: String, val currency: String = "RUB", val introPrice: String? = null)

    /** An offer: a period of the subscription, the features it gives and how it can be bought. */
    class Offer(
        val title: String,
        val period: String,
        val features: List<String>,
        val options: List<Option>,
        val trialPeriod: String? = null,
        val introPeriod: String? = null,
        val introPeriodCount: Int? = null,
    )

    private val server = MockWebServer()

    /** Set by a test only: the service then pays each started invoice (its next poll answers SUCCESS). */
    @Volatile
    var paysInvoices = false

    /** Invoices by id: their status and the payment method they were created with. */
    private val invoices = java.util.concurrent.ConcurrentHashMap<String, Pair<String, String?>>()

    /** Offers by product target. */
    val catalogue: MutableMap<String, List<Offer>> = mutableMapOf(
        "kids_subscription" to listOf(
            Offer(
                "Kids monthly", "P1M", listOf("kids", "basic-plus"),
                listOf(Option("kids.monthly.gp", "GOOGLE_PLAY", "299"), Option("kids.monthly", "YANDEX", "299")),
                trialPeriod = "P7D",
            ),
            Offer(
                "Kids yearly", "P1Y", listOf("kids"),
                listOf(Option("kids.yearly.gp", "GOOGLE_PLAY", "2490", introPrice = "1490")),
                introPeriod = "P1Y", introPeriodCount = 1,
            ),
        ),
        "family_subscription" to listOf(
            Offer(
                "Family monthly", "P1M", listOf("kids", "basic-plus", "family"),
                listOf(Option("family.monthly.gp", "GOOGLE_PLAY", "449"), Option("family.monthly", "YANDEX", "449")),
            ),
        ),
    )

    fun start(): SubscriptionService = apply {
        server.dispatcher = this
        server.start(InetAddress.getLoopbackAddress(), 0)
    }

    fun stop() = server.shutdown()

    /** Its base url, for the pay core's setting (PlusComponentsBuilder.MEDIA_BILLING_URL). */
    val url: String get() = server.url("/").toString()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        return when (url.encodedPath) {
            "/api/v14/mobile/offers" -> offers(url.queryParameter("target"), url.queryParameter("productIds"))
            "/api/v1/widget/checkout/screen/counter-offer" -> if (request.method == "POST") counterOffers(request) else MockResponse().setResponseCode(405)
            "/api/v14/mobile/subscriptions/google-play/submit-receipt" -> submitGooglePlayReceipt(request)
            "/api/v1/widget/configurator/screen" -> if (request.method == "POST") successPage(request) else MockResponse().setResponseCode(405)
            "/api/v14/mobile/invoices" -> if (request.method == "POST") createInvoice(url, request) else MockResponse().setResponseCode(405)
            "/graphql" -> if (request.method == "POST") graphQl(request) else MockResponse().setResponseCode(405)
            else -> invoiceCall(request.method, url.pathSegments)
        }
    }

    /** A new invoice for the offer the request names (its target and a tariff or option id). */
    private fun createInvoice(url: okhttp3.HttpUrl, request: RecordedRequest): MockResponse {
        val target = url.queryParameter("target")
        val ids = listOfNotNull(url.queryParameter("tariffId"), url.queryParameter("optionIds"))
        if (target.isNullOrEmpty() || ids.isEmpty()) return MockResponse().setResponseCode(400)
        val id = UUID.randomUUID().toString()
        invoices[id] = "CREATED" to url.queryParameter("paymentMethodId")
        purchases[id] = request.getHeader("Authorization") to ids.flatMap { it.split(',') }
        return invoice(id)
    }

    /** Starting (POST {id}/start) and polling (GET {id}) an invoice it created. */
    private fun invoiceCall(method: String?, path: List<String>): MockResponse {
        if (path.size < 4 || path.subList(0, 4) != listOf("api", "v14", "mobile", "invoices")) return MockResponse().setResponseCode(404)
        val id = path.getOrNull(4) ?: return MockResponse().setResponseCode(404)
        val (status, paymentMethodId) = invoices[id] ?: return MockResponse().setResponseCode(404)
        when {
            method == "POST" && path.getOrNull(5) == "start" && path.size == 6 ->
                if (status == "CREATED") invoices[id] = "STARTED" to paymentMethodId
            method == "GET" && path.size == 5 ->
                if (status == "STARTED") invoices[id] = (if (paysInvoices) "SUCCESS" else "FAILED") to paymentMethodId
            else -> return MockResponse().setResponseCode(404)
        }
        return invoice(id)
    }

    /**
     * The SUCCESS screen's web page for the request's invoices, all of which it must have seen paid
     * (none or another screen: 404), in the asked theme and language, with its message timeouts.
     */
    private fun successPage(request: RecordedRequest): MockResponse {
        val asked = runCatching { JSONObject(request.body.readUtf8()) }.getOrNull() ?: return MockResponse().setResponseCode(400)
        val ids = asked.optJSONObject("params")?.optJSONArray("invoiceIds")?.let { ids -> List(ids.length()) { ids.getString(it) } }.orEmpty()
        if (asked.optString("requestedScreenName") != "SUCCESS" || ids.isEmpty() || ids.any { invoices[it]?.first != "SUCCESS" }) {
            return MockResponse().setResponseCode(404)
        }
        val page = server.url("/web/success").newBuilder().addQueryParameter("invoices", ids.joinToString(","))
            .addQueryParameter("theme", asked.optString("theme")).addQueryParameter("lang", asked.optString("language")).build()
        val content = JSONObject().put("screenType", "WEB").put("targetUrl", page.toString())
            .put("initStartMessageTimeoutMillis", 5_000).put("loadMessageTimeoutMillis", 10_000)
        return json(JSONObject().put("screenName", "SUCCESS").put("screenContent", content))
    }

    private fun invoice(id: String): MockResponse {
        val (status, paymentMethodId) = invoices.getValue(id)
        val body = JSONObject().put("id", id).put("invoiceStatus", status).putOpt("paymentMethodId", paymentMethodId)
            .put("invoicePollingParams", JSONObject().put("retryDelayMillis", 200).put("timeoutMillis", 2_000))
        return MockResponse().setHeader("Content-Type", "application/json").setHeader("X-Request-Id", UUID.randomUUID().toString())
            .setBody(body.toString())
    }

    /** The target's offers, with only the asked product ids' options when ids are given. */
    private fun offers(target: String?, productIds: String?): MockResponse {
        val offers = catalogue[target].orEmpty()
        val ids = productIds?.split(',')?.toSet()
        val items = JSONArray()
        offers.forEach { offer ->
            val options = offer.options.filter { ids == null || it.offerId in ids }
            if (options.isEmpty()) return@forEach
            items.put(offer(offer, options))
        }
        val body = JSONObject().put("offersBatchId", UUID.randomUUID().toString()).put("offers", items)
        return json(body)
    }

    private fun offer(offer: Offer, options: List<Option>): JSONObject =
        JSONObject().put("title", offer.title).put("commonPeriodDuration", offer.period)
            .put("features", JSONArray(offer.features)).put("familySubscription", "family" in offer.features)
            .putOpt("trialPeriodDuration", offer.trialPeriod).putOpt("introPeriodDuration", offer.introPeriod)
            .putOpt("introPeriodCount", offer.introPeriodCount)
            .put("purchaseOptions", JSONArray(options.mapIndexed { index, option -> option(option, index) }))

    /**
     * The counter offers for an offer whose purchase failed (its ids, target, session and the
     * failure's reason in the body): the target's other offers, cheapest first, each as a card
     * (title, features, its price on the button); none for a target it doesn't know.
     */
    private fun counterOffers(request: RecordedRequest): MockResponse {
        val asked = runCatching { JSONObject(request.body.readUtf8()) }.getOrNull()
        val failed = asked?.optJSONArray("offerIds")?.let { ids -> List(ids.length()) { ids.getString(it) } }
        if (failed.isNullOrEmpty() || asked.optString("productTarget").isEmpty() || asked.optString("reason").isEmpty()) {
            return MockResponse().setResponseCode(400)
        }
        val others = catalogue[asked.getString("productTarget")].orEmpty()
            .filter { offer -> offer.options.none { it.offerId in failed } }
            .sortedBy { it.options.first().price.toBigDecimal() }
        val items = JSONArray(others.map { offer ->
            val option = offer.options.first()
            JSONObject().put("offer", offer(offer, listOf(option))).put("text", offer.title)
                .put("details", JSONArray(offer.features)).put("caption", "${option.price} ${option.currency}")
                .putOpt("hint", offer.trialPeriod?.let { "Free for $it" })
        })
        val body = JSONObject().put("batchId", UUID.randomUUID().toString()).put("title", "Try another offer")
            .put("subtitle", "The payment did not go through (${asked.getString("reason")})").put("items", items)
        return json(body)
    }

    private fun json(body: JSONObject) = MockResponse().setHeader("Content-Type", "application/json")
        .setHeader("X-Request-Id", UUID.randomUUID().toString()).setBody(body.toString())

    private fun option(option: Option, index: Int): JSONObject =
        JSONObject().put("offerId", option.offerId).put("offerPositionId", "${option.offerId}#$index")
            .put("vendor", option.vendor).put("preferred", index == 0)
            .put("price", price(option.price, option.currency))
            .putOpt("introPrice", option.introPrice?.let { price(it, option.currency) })

    private fun price(value: String, currency: String) = JSONObject().put("value", value.toBigDecimal()).put("currency", currency)

    // --- GraphQL ---

    /** Who (their Authorization header) created each invoice, and for which offer ids. */
    private val purchases = java.util.concurrent.ConcurrentHashMap<String, Pair<String?, List<String>>>()

    /** The mailing ads agreement's status by user (their Authorization header); REFUSE until they save one. */
    val mailingAdsStatus = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** The contacts it holds by user (their Authorization header); none unless a test gives them. */
    val contacts = java.util.concurrent.ConcurrentHashMap<String, String>()

    /**
     * The GraphQL operations, by name: UpsaleComposites (for an offer's ids and target: the target's
     * other offer as an upsale, none when it has no other), FamilyInvite (an invitation page for a user
     * with a paid invoice of a family offer; none for others), CollectUserContacts (a contacts page for
     * the asked service, theme and language; already collected for a user whose contacts it holds),
     * VoluntaryMailingAdsAgreement (the agreement's text and the user's status) and
     * ChangeVoluntaryAgreementStatus (saves the status). An unknown operation is refused (400).
     */
    private fun graphQl(request: RecordedRequest): MockResponse {
        val asked = runCatching { JSONObject(request.body.readUtf8()) }.getOrNull() ?: return MockResponse().setResponseCode(400)
        val variables = asked.optJSONObject("variables") ?: JSONObject()
        val user = request.getHeader("Authorization").orEmpty()
        val data = when (asked.optString("operationName")) {
            "UpsaleComposites" -> JSONObject().put("upsaleComposites", upsale(variables))
            "FamilyInvite" -> JSONObject().put("familyInvite", familyInvite(user))
            "CollectUserContacts" -> JSONObject().put("collectUserContacts", collectContacts(user, variables))
            "VoluntaryMailingAdsAgreement" -> JSONObject().put("voluntaryMailingAdsAgreement", JSONObject().put("agreement", agreement(user)))
            "ChangeVoluntaryAgreementStatus" -> {
                val status = variables.optString("status").takeIf { it == "ALLOW" || it == "REFUSE" }
                status?.let { mailingAdsStatus[user] = it }
                JSONObject().put("changeVoluntaryAgreementStatus", JSONObject().put("status", if (status != null) "success" else "failed"))
            }
            else -> return json(JSONObject().put("errors", JSONArray().put(JSONObject().put("message", "Unknown operation")))).setResponseCode(400)
        }
        return json(JSONObject().put("data", data))
    }

    /** The first other offer of the asked target than the one with the asked ids, on an upsale sheet. */
    private fun upsale(variables: JSONObject): JSONObject {
        val ids = variables.optJSONArray("offerIds")?.let { ids -> List(ids.length()) { ids.getString(it) } }.orEmpty()
        val offers = catalogue[variables.optString("productTarget")].orEmpty()
        val upsales = JSONArray()
        if (offers.any { offer -> offer.options.any { it.offerId in ids } }) {
            offers.firstOrNull { offer -> offer.options.none { it.offerId in ids } }?.let { offer ->
                val option = offer.options.first()
                val price = "${option.introPrice ?: option.price} ${option.currency}"
                val sheet = JSONObject().put("titleText", offer.title).put("subtitleText", "Instead of ${ids.first()}")
                    .put("benefits", JSONArray(offer.features.map { JSONObject().put("text", it) }))
                    .put("acceptButtonText", "Take ${offer.title} for $price").put("buttonText", "$price for ${offer.period}")
                    .put("buttonAdditionalText", "then ${option.price} ${option.currency}").put("rejectButtonText", "No, thanks")
                    .put("mainImageMobile", server.url("/images/upsale.png").toString()).put("mainImageTV", server.url("/images/upsale.png").toString())
                upsales.put(JSONObject().put("offer", position(offer, option)).put("asset", sheet))
            }
        }
        return JSONObject().put("offersBatchIdUpsale", UUID.randomUUID().toString()).put("eventSessionId", UUID.randomUUID().toString())
            .put("upsales", upsales)
    }

    /** An offer's option as the checkout position the GraphQL offer fragments read. */
    private fun position(offer: Offer, option: Option): JSONObject {
        val price = { value: String -> JSONObject().put("__typename", "Price").put("currency", option.currency).put("amount", value.toBigDecimal()) }
        val plans = JSONArray()
        offer.trialPeriod?.let { plans.put(JSONObject().put("__typename", "TrialPlan").put("period", it)) }
        option.introPrice?.let { intro ->
            plans.put(JSONObject().put("__typename", "IntroPlan").put("period", offer.introPeriod).put("price", price(intro))
                .put("repetitionCount", offer.introPeriodCount ?: 1))
        }
        val tariff = JSONObject().put("__typename", "Offer").put("name", option.offerId).put("title", offer.title)
            .put("tariff", JSONObject().put("name", offer.title)).put("commonPrice", price(option.price)).put("commonPeriod", offer.period)
            .put("plans", plans).put("offerVendorType", option.vendor)
        return JSONObject().put("__typename", "CompositeOfferPosition").put("positionId", "${option.offerId}#upsale").put("structureType", "TARIFF")
            .put("tariffOffer", tariff).put("optionOffers", JSONArray()).put("invoices", JSONArray())
            .put("asset", JSONObject().put("buttonText", "${option.price} ${option.currency}").put("buttonTextWithDetails", "${option.price} ${option.currency} for ${offer.period}")
                .put("subscriptionName", offer.title))
            .put("silentInvoiceAvailable", false)
    }

    /** An invitation page when the user has paid an invoice for a family offer, else none and why. */
    private fun familyInvite(user: String): JSONObject {
        val familyIds = catalogue.values.flatten().filter { "family" in it.features }.flatMap { offer -> offer.options.map { it.offerId } }
        val paid = purchases.any { (id, purchase) ->
            purchase.first.orEmpty() == user && invoices[id]?.first == "SUCCESS" && purchase.second.any { it in familyIds }
        }
        val invite = if (paid) JSONObject().put("webViewUrl", server.url("/web/family-invite").toString()).put("skipText", "Invite later") else null
        return JSONObject().put("webViewInvite", invite ?: JSONObject.NULL)
            .put("inviteCancellationReason", if (paid) "NO_REASONS" else "USER_HAS_NO_FAMILY")
    }

    /** Already collected when it holds the user's contacts, else a contacts page for the asked service, theme and language. */
    private fun collectContacts(user: String, variables: JSONObject): JSONObject {
        if (contacts.containsKey(user)) return JSONObject().put("__typename", "AlreadyCollected")
        val page = server.url("/web/contacts").newBuilder()
        listOf("serviceName", "theme", "language").forEach { page.addQueryParameter(it, variables.optString(it)) }
        return JSONObject().put("__typename", "NeedsCollection").put("webPageUrl", page.toString()).put("skipButtonText", "Not now")
    }

    /** The agreement's text with the user's status (REFUSE until they save one), read directly. */
    private fun agreement(user: String): JSONObject = JSONObject().put("agreementDefaultStatus", mailingAdsStatus[user] ?: "REFUSE")
        .put("logic", "DIRECT").put("text", JSONObject().put("text", "Send me news and offers by email").put("parts", JSONArray()))

    // --- billing: Google Play receipts ---

    /** Whether it takes submitted Google Play receipts as paid; never unless a test sets it. */
    @Volatile
    var googlePlayReceiptsPaid = false

    /**
     * A submitted receipt (the store's purchase data and its signature) gets an invoice; it is taken
     * (SUCCESS) only when set paid, else FAIL. A request without them is refused.
     */
    private fun submitGooglePlayReceipt(request: RecordedRequest): MockResponse {
        val receipt = runCatching { JSONObject(request.body.readUtf8()) }.getOrNull()
        if (receipt?.optString("purchaseData").isNullOrEmpty() || receipt?.optString("dataSignature").isNullOrEmpty()) {
            return MockResponse().setResponseCode(400)
        }
        val body = JSONObject().put("invoiceId", UUID.randomUUID().toString())
            .put("status", if (googlePlayReceiptsPaid) "SUCCESS" else "FAIL")
        return MockResponse().setHeader("Content-Type", "application/json").setHeader("X-Request-Id", UUID.randomUUID().toString())
            .setBody(body.toString())
    }
}
