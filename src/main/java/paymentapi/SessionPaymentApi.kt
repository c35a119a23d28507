/*
 * Adapts the payment kit's clients to the app's PaymentApi and PaymentCoordinator for one payer
 * and merchant. The companion's create builds the mobile backend client, the card processing
 * client, the bank list client and a status poller, all sharing one OAuth interceptor. Most calls
 * turn a Promise into a ResultCallback through deliver, which posts both outcomes to the main
 * thread; fetchMethods instead blocks its caller. SBP token binding, startPolling and card
 * payments all end in the status poller, whose QR challenges surface the bank's link, and a
 * SessionPayment keeps an ended flag so one final result reaches its completion.
 */
package paymentapi

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.info.Environment
import app.model.Qrc
import app.payment.PaymentCoordinator
import app.payment2.MainHandler
import app.payment2.PaymentConfig
import app.payment2.PaymentSdkFactory
import app.payment2.ResultCallback
import app.payment8.AppOption
import app.payment8.BoundSbpToken
import app.payment8.ChallengeAction
import app.payment8.ChallengeInfo
import app.payment8.ChallengeResultInfo
import app.payment8.ConsoleLoggingMode
import app.payment8.Merchant
import app.payment8.PayerInfo
import app.payment8.Outcome
import app.payment8.PaymentMethod
import app.payment8.BankName
import app.payment8.CardBrand
import app.payment8.SessionToken
import app.payment8.UrlCallback
import app.payment8.BoundCard
import app.payment8.PaymentError
import app.payment8.ProcessingResult
import com.yandex.payment.sdk.ui.bind.CardBindingApi
import com.yandex.xplat.common.BaseRequest
import com.yandex.xplat.common.HttpMethod
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.RequestEncoding
import model.ResendResult
import payment.BankAppsRequest
import payment.BankAppsSource
import payment.BankInfo
import payment.BindCardRequest
import payment.BindSbpTokenRequest
import payment.ChallengeMethod
import payment.CardTokenizerImpl
import payment.ChallengeListener
import payment.EventReporter
import payment.JsonItemRequest
import payment.MethodName
import payment.NspkBackendApi
import payment.OAuthInterceptor
import payment.Clock
import payment.PaymentBindingClient
import payment.PaymentMethodsRequest
import payment.PaymentOptionType
import payment.UnbindCardRequest
import payment.PaymentClient
import payment.PaymentStatusPoller
import payment.PurchaseTokenRequest
import payment.QrRequest
import payment.ThreeDsRedirectRequest
import payment.TimestampedLong
import java.util.UUID
import java.util.concurrent.CountDownLatch

/**
 * The kit's API for one session (a payer and a merchant): the card binding (CardBindingApi), the
 * SBP bank lists from the bank list backend, and SBP payments and token bindings at the mobile
 * backend, polled to their end; the bank's link comes from the poll's QR challenge. A token's SMS
 * or random-amount challenge is answered at the mobile backend too. Answers come on
 * the main thread.
 */
internal class SessionPaymentApi(
    private val context: Context,
    internal val client: PaymentClient,
    private val poller: PaymentStatusPoller,
    private val nspk: NspkBackendApi,
    private val cardApi: PaymentApi.CardApi,
    private val redirectUrl: String?,
    /** The card processing backend's client, where cards are unbound. */
    private val bindingClient: PaymentBindingClient,
) : app.backend.PaymentApi, PaymentCoordinator {

    override fun getCardApi(): PaymentApi.CardApi = cardApi

    override fun fetchMethods(): Outcome<List<PaymentMethod>> {
        // Turns the asynchronous promise into a blocking return: the latch is counted down in both
        // the success and the error branch, so await returns once either has run, and outcome has
        // been set by then.
        val done = CountDownLatch(1)
        var outcome: Outcome<List<PaymentMethod>>? = null
        client.fetchAvailableMethods(PaymentMethodsRequest(Clock.enabled)).then({ response ->
            // The list names each method only: a card by its id, an SBP token by its own.
            val methods = response.paymentMethods.map { method ->
                if (method.paymentOptionType == PaymentOptionType.SbpToken) PaymentMethod.InstallmentPaymentMethod(method.paymentMethod, null, null, null)
                else PaymentMethod.CardPaymentMethod(SessionToken(method.paymentMethod), CardBrand.Unknown, "", BankName.UnknownBank, null)
            }
            // SBP is added once, after the listed cards and tokens, only when the response flags
            // it; for example two cards with sbpEnabled give three entries, the last being
            // SbpPaymentMethod.
            outcome = Outcome.Value(if (response.sbpEnabled) methods + PaymentMethod.SbpPaymentMethod else methods)
            done.countDown()
        }, { error ->
            outcome = Outcome.Error(PaymentError.createFromLibraryError(error))
            done.countDown()
        })
        done.await()
        return outcome!!
    }

    override fun cardsApi(): PaymentApi.CardsApi = object : PaymentApi.CardsApi {
        // Cards are unbound at the card processing client; the empty map drops the answer's body
        // so the completion gets Unit.
        override fun unbindCard(cardId: String, completion: ResultCallback<Unit, PaymentError>) =
            deliver(bindingClient.unbindCard(UnbindRequest(cardId)).map { }, completion)

        // Tokens are unbound at the mobile backend instead, through the generic JSON POST of
        // ChallengeRequest with only token_id in its body.
        override fun unbindInstallment(tokenId: String, completion: ResultCallback<Unit, PaymentError>) =
            deliver(client.fetchJsonItem(ChallengeRequest("v1/unbind_sbp_token", JsonObject().putString("token_id", tokenId))).map { }, completion)
    }

    /** The card processing backend's unbind_card call for [cardId]. */
    private class UnbindRequest(private val cardId: String) : payment.BaseRequest(), UnbindCardRequest {
        /**
         * The method name and the card_id parameter are added on top of the base request's own
         * parameters.
         */
        override fun getMethodName() = "unbind_card"
        override fun buildParams() = super.buildParams().putString("card_id", cardId)
    }

    /**
     * Token binding counts as on exactly when a return address was given; bindToken fails early on
     * the same condition.
     */
    override fun isSbpTokenBindingOn(): Boolean = redirectUrl != null

    override fun fetchInstalledBanks(completion: ResultCallback<List<AppOption>, PaymentError>) =
        banks(BankAppsSource.qr, completion) { bank ->
            context.packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse(bank.schema + "://")), 0)
                .firstOrNull()?.let {
                    // Flags missing from the backend count as false unless they are exactly true,
                    // and a missing web client url becomes an empty string.
                    AppOption.ResolveInfoAppOption(bank.name, bank.schema, it, bank.webClientUrl.orEmpty(),
                        bank.webClientActive == true, bank.urlTemplate, bank.sbscrSupported == true)
                }
        }

    /**
     * Differs from fetchBankListForToken only in the source asked: qr here, sub there.
     */
    override fun fetchFullBankList(completion: ResultCallback<List<AppOption>, PaymentError>) =
        banks(BankAppsSource.qr, completion, ::iconOption)

    override fun fetchBankListForToken(completion: ResultCallback<List<AppOption>, PaymentError>) =
        banks(BankAppsSource.sub, completion, ::iconOption)

    /**
     * Asks for the same qr list as fetchFullBankList, but is typed as IconAppOption, so it maps
     * directly without the nullable path of banks.
     */
    override fun loadBankApps(completion: ResultCallback<List<AppOption.IconAppOption>, PaymentError>) =
        deliver(nspk.sendRequest(BankAppsRequest(BankAppsSource.qr)).map { list -> list.bankApps.map(::iconOption) }, completion)

    private fun iconOption(bank: BankInfo): AppOption.IconAppOption = AppOption.IconAppOption(bank.name, bank.schema,
        Uri.parse(bank.logoUrl), bank.webClientUrl.orEmpty(), bank.webClientActive == true, bank.urlTemplate, bank.sbscrSupported == true)

    /**
     * Shared path of the bank lists: fetch from source, map each bank with option, drop nulls,
     * deliver on the main thread.
     */
    private fun banks(
        source: BankAppsSource,
        completion: ResultCallback<List<AppOption>, PaymentError>,
        option: (BankInfo) -> AppOption?,
    ) = deliver(nspk.sendRequest(BankAppsRequest(source)).map { list -> list.bankApps.mapNotNull(option) }, completion)

    override fun bindingApi(): PaymentApi.BindingApi = object : PaymentApi.BindingApi {
        override fun bindToken(tokenId: String, qrcCallback: (Qrc) -> Unit, completion: ResultCallback<BoundSbpToken, PaymentError>) {
            // With no return address the error goes to the completion at once, on the caller's
            // thread rather than posted.
            val url = redirectUrl ?: return completion.onError(PaymentError.createInternalError("No SBP return address"))
            // bindSbpToken creates a payment whose purchase token is then polled; the link reaches
            // qrcCallback during polling, and the bound token carries that purchase token as its
            // id, with no further details.
            val bound = client.bindSbpToken(BindSbpTokenRequest(url)).flatMap { payment ->
                poll(payment.purchaseToken) { qrcCallback(it) }.map { BoundSbpToken(payment.purchaseToken, null) }
            }
            deliver(bound, completion)
        }
    }

    override fun challengeApi(): PaymentApi.ChallengeApi = object : PaymentApi.ChallengeApi {
        // The answer's next_time string is passed through unchanged as ResendResult.
        override fun resendChallenge(methodId: String, phone: String, completion: ResultCallback<ResendResult, PaymentError>) =
            deliver(challenge("v1/sbp_token_challenge/resend", methodId, phone).map { ResendResult(it.getString("next_time")) }, completion)

        override fun verifyChallenge(
            methodId: String,
            phone: String,
            code: String,
            type: ChallengeInfo.PaymentMethodType,
            completion: ResultCallback<ChallengeResultInfo, PaymentError>,
        ) {
            // Any type other than SmsChallenge is sent as randomAmount.
            val method = if (type == ChallengeInfo.PaymentMethodType.SmsChallenge) ChallengeMethod.smsChallenge else ChallengeMethod.randomAmount
            val checked = challenge("v1/sbp_token_challenge/verify", methodId, phone) { putString("code", code).putString("method", method.toString()) }
                .map { answer ->
                    val correct = answer.getString("challenge_status") == ChallengeResultInfo.ChallengeStatus.Correct.toString()
                    ChallengeResultInfo(
                        if (correct) ChallengeResultInfo.ChallengeStatus.Correct else ChallengeResultInfo.ChallengeStatus.Incorrect,
                        answer.getInt("attempts_left"),
                    )
                }
            deliver(checked, completion)
        }
    }

    /** A call of the token [tokenId]'s challenge at [path], for the code sent to [phone]; its answer's fields. */
    private fun challenge(path: String, tokenId: String, phone: String, params: JsonObject.() -> Unit = {}) =
        client.fetchJsonItem(ChallengeRequest(path, JsonObject().putString("token_id", tokenId).putString("phone", phone).apply(params)))
            .map { it.requireMap() }

    /**
     * A POST of a JSON body to a mobile backend path; it serves the challenge calls and token
     * unbinding.
     */
    private class ChallengeRequest(private val target: String, private val body: JsonObject) : BaseRequest(), JsonItemRequest {
        override fun path(): String = target
        override fun method(): HttpMethod = HttpMethod.post
        override fun params(): JsonObject = body
        override fun encoding(): RequestEncoding = JsonRequestEncoding()
    }

    /**
     * First checks at the backend that the order is known, then hands over to startPolling; a
     * missing order id fails synchronously, a failed check is posted to the main thread.
     */
    override fun startChallenge(orderId: String?, completion: ResultCallback<ChallengeAction, PaymentError>) {
        val token = orderId ?: return completion.onError(PaymentError.createInternalError("No order to pay"))
        client.fetchStatus(PurchaseTokenRequest(token)).then({ startPolling(token, completion) },
            { error -> MainHandler.handler().post { completion.onError(PaymentError.createFromLibraryError(error)) } })
    }

    override fun startPolling(orderId: String?, completion: ResultCallback<ChallengeAction, PaymentError>) {
        val token = orderId ?: return completion.onError(PaymentError.createInternalError("No order to poll"))
        // Each QR challenge reaches completion.onSuccess as ShowSbpOrWebBank, so the completion
        // can get several successes before the final Polling(SUCCESS) when the poll resolves.
        val done = poll(token) { completion.onSuccess(ChallengeAction.ShowSbpOrWebBank(it.uri, it.qrcId)) }
            .map<ChallengeAction> { ChallengeAction.Polling(ProcessingResult.SUCCESS) }
        deliver(done, completion)
    }

    /**
     * Checks only that the backend knows the order, then wraps it in a SessionPayment; no method
     * is chosen until pay.
     */
    override fun createPayment(purchaseToken: String, allowRedirect: Boolean, completion: ResultCallback<PaymentApi.Payment, PaymentError>) =
        deliver(client.fetchStatus(PurchaseTokenRequest(purchaseToken)).map<PaymentApi.Payment> { SessionPayment(purchaseToken, allowRedirect) }, completion)

    /** The payment of the order [purchaseToken]: a card is supplied to it, then it is polled to its end. */
    /** Supplies card [cardId] for [purchaseToken], then polls the payment to its end; [listener] hears its challenges. */
    fun payWithCard(purchaseToken: String, cardId: String, listener: ChallengeListener) =
        client.fetchStatus(BindCardRequest(purchaseToken, cardId, null)).flatMap { poller.startPolling(purchaseToken, listener) }

    /**
     * Holds the payment's callback and end state; redirects read urlCallback when their post runs,
     * so one arriving while it is null is dropped.
     */
    private inner class SessionPayment(private val purchaseToken: String, private val allowRedirect: Boolean) : PaymentApi.Payment {
        private var urlCallback: UrlCallback? = null
        private var ended = false

        /**
         * A card method uses its session token's value as the card id; a method that is neither a
         * card nor DefaultMethod fails at once, without posting.
         */
        override fun pay(method: PaymentMethod, currency: String?, completion: ResultCallback<ProcessingResult, PaymentError>) = when (method) {
            is PaymentMethod.CardPaymentMethod -> payWithCard(method.id.value, completion)
            // The card the form holds is bound first (the card binding's own call), then paid with.
            PaymentMethod.DefaultMethod -> cardApi.subscribe(object : ResultCallback<BoundCard, PaymentError> {
                // The card the binding returns is paid with by its cardId, through the same path
                // as a bound card.
                override fun onSuccess(value: BoundCard) = payWithCard(value.cardId, completion)
                override fun onError(error: PaymentError) = completion.onError(error)
            })
            else -> completion.onError(PaymentError.createInternalError("The payment takes no $method"))
        }

        /**
         * ended is checked and set on the main thread before the block runs, so the first end
         * posted wins and every later one, as well as all after cancel, is dropped.
         */
        private fun payWithCard(cardId: String, completion: ResultCallback<ProcessingResult, PaymentError>) {
            // One end reaches the completion: a refused 3DS page, the poll's end, or none once cancelled.
            fun end(block: () -> Unit) = MainHandler.handler().post { if (!ended) { ended = true; block() } }
            // Forwards QR pages and allowed 3DS pages to urlCallback, ends the payment with an
            // error when a 3DS page is not allowed, and ignores other challenges.
            val pages = object : ChallengeListener {
                override fun onChallengeType(challengeType: String) {}
                override fun onChallenge(challenge: MethodName) {
                    when {
                        challenge is QrRequest -> MainHandler.handler().post { urlCallback?.onRedirect(Uri.parse(challenge.formUrl), challenge.qrcId) }
                        challenge !is ThreeDsRedirectRequest -> {}
                        // The redirect url is given both as the page to open and as the second
                        // argument of onRedirect.
                        allowRedirect -> MainHandler.handler().post { urlCallback?.onRedirect(Uri.parse(challenge.redirectUrl), challenge.redirectUrl) }
                        else -> end { completion.onError(PaymentError.createInternalError("The bank asks for its 3DS page")) }
                    }
                }
            }
            // Calls the outer three-argument payWithCard, which supplies the card and polls; its
            // success or failure is routed through end.
            payWithCard(purchaseToken, cardId, pages)
                .then({ end { completion.onSuccess(ProcessingResult.SUCCESS) } },
                    { error -> end { completion.onError(PaymentError.createFromLibraryError(error)) } })
        }

        /**
         * Replaces any earlier callback, so only the latest one hears redirects that come after.
         */
        override fun setQrcCallback(callback: UrlCallback) {
            urlCallback = callback
        }

        /**
         * Stops neither the poll nor the redirect forwarding; it only keeps end from reaching the
         * completion.
         */
        override fun cancel() {
            ended = true
        }
    }

    /** Polls [purchaseToken] to its end; a QR challenge gives the bank's link to [onQrc] on the main thread. */
    private fun poll(purchaseToken: String, onQrc: (Qrc) -> Unit) = poller.startPolling(purchaseToken, object : ChallengeListener {
        // Challenge types and challenges other than QR requests are ignored here.
        override fun onChallengeType(challengeType: String) {}
        override fun onChallenge(challenge: MethodName) {
            if (challenge is QrRequest) MainHandler.handler().post { onQrc(Qrc(Uri.parse(challenge.formUrl), challenge.qrcId)) }
        }
    })

    /**
     * Both outcomes are posted to the main handler, and library errors become PaymentError through
     * createFromLibraryError.
     */
    private fun <T> deliver(promise: Promise<T>, completion: ResultCallback<T, PaymentError>) {
        promise.then({ value -> MainHandler.handler().post { completion.onSuccess(value) } },
            { error -> MainHandler.handler().post { completion.onError(PaymentError.createFromLibraryError(error)) } })
    }

    companion object {
        /** The session of the kit screen [intent] opened: the payer, merchant, environment and logging mode PaymentSheet puts in it. */
        fun fromIntent(context: Context, intent: Intent, eventReporter: EventReporter, redirectUrl: String?): SessionPaymentApi {
            // The payer, merchant and environment keys share this prefix; the payer and merchant
            // extras are required, since !! throws when either is missing, and the logging mode
            // falls back to AUTOMATIC.
            val extras = "com.yandex.payment.sdk.ui.network.extra."
            return create(
                context,
                intent.getParcelableExtra(extras + "PAYER_DATA")!!,
                intent.getParcelableExtra(extras + "MERCHANT_DATA")!!,
                PaymentConfig(intent.getSerializableExtra(extras + "ENVIRONMENT") as Environment),
                intent.getParcelableExtra("com.yandex.payment.sdk.ui.extra.CONSOLE_LOGGING_MODE") ?: ConsoleLoggingMode.AUTOMATIC,
                eventReporter,
                redirectUrl,
            )
        }

        /** The session's clients for [payer] and [merchant] at the backends of [config]; [redirectUrl]: the SBP bank's return address. */
        fun create(
            context: Context,
            payer: PayerInfo,
            merchant: Merchant,
            config: PaymentConfig,
            loggingMode: ConsoleLoggingMode,
            eventReporter: EventReporter,
            redirectUrl: String?,
        ): SessionPaymentApi {
            // The system's HTTP user agent, or an empty string when the property is unset.
            val userAgent = System.getProperty("http.agent") ?: ""
            // One interceptor with the payer's OAuth token is shared by every client built below.
            val interceptor = OAuthInterceptor(payer.oauthToken)
            // The mobile backend client: statuses, payment methods, SBP binding, challenges and
            // token unbinding go through it.
            val client = PaymentSdkFactory.createMerchantSdk(
                context, payer, merchant, false, false, null, config, loggingMode, null, eventReporter, interceptor, null, userAgent
            )
            // The card processing client, which CardBindingApi, the card tokenizer and unbindCard
            // use.
            val bindingClient = PaymentSdkFactory.createClient(
                config, null, loggingMode, null, eventReporter, interceptor, context, payer, false, userAgent
            )
            // The bank list client behind every SBP bank list call.
            val nspk = PaymentSdkFactory.createMerchantClient(merchant, config, loggingMode, interceptor, context, eventReporter, userAgent)
            // The poller polls through the mobile client, tokenizes cards with a fresh random UUID
            // per call, and takes its expiration and duration from the config.
            val poller = PaymentStatusPoller(
                client, eventReporter, CardTokenizerImpl({ UUID.randomUUID().toString() }, bindingClient, eventReporter),
                TimestampedLong(config.checkPaymentPollingExpiration, config.checkPaymentPollingDuration)
            )
            // The session names no region, so a card is bound without one (region 0).
            val cardApi = CardBindingApi(bindingClient, client, payer.oauthToken, merchant.serviceToken, 0)
            return SessionPaymentApi(context, client, poller, nspk, cardApi, redirectUrl, bindingClient)
        }
    }
}
