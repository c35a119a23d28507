/*
 * Runs payment and card-binding flows against one of two backends. initialize must resolve first:
 * it stores the backend response, the PSP flag, the payment key, the session id and the
 * authorization state in mutable fields. Before that, the pay and verify methods reject as not
 * initialized. Each pay method resolves the purchase token and a payer token. It then submits the
 * payment to mobileBackendAPI when processing is "psp", or to diehardBackendAPI otherwise, and
 * polls the payment status until a status handler settles it. The current polling token is kept so
 * cancel can stop an in-flight poll, and the poll clears it when it finishes.
 */
package payment

import com.yandex.xplat.common.CancellationToken
import com.yandex.xplat.common.IdGenerator
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.Logger
import com.yandex.xplat.common.PollingDelay
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.TaskOptions
import com.yandex.xplat.common.all
import com.yandex.xplat.common.isNullOrEmptyString
import com.yandex.xplat.common.optionalValue
import com.yandex.xplat.common.poll
import com.yandex.xplat.common.reject
import com.yandex.xplat.common.resolve

/**
 * tokenPromise is awaited only by initialize; pollingConfig supplies the delay and retry count for
 * every status poll; integrationProfileListener receives the profile from each initialize
 * response.
 */
internal open class BindingRepository2(
    private val payer: Payer,
    private val showSbpTokensFlag: Clock,
    private val tokenPromise: Promise<PaymentToken2>,
    private val diehardBackendAPI: PaymentBindingClient,
    private val mobileBackendAPI: PaymentClient,
    private val payBinding: BindingService,
    private val eventReporter: EventReporter,
    private val paymentEnvironment: EventSink,
    private val tokenizationService: CardTokenizer,
    private val pollingConfig: ParcelableArgument,
    private val integrationProfileListener: (IntegrationProfile?) -> Unit)
    : AccountType {

    /**
     * Set only by a successful initialize; while null, getLastResponseTask rejects with
     * notInitialized, which stops every flow built on resolveBindingValues.
     */
    private var lastResponse: PaymentResponse? = null
    /**
     * Binding session id taken from the payment token in initialize; when non-null,
     * confirmBindingWithToken binds the token through payBinding first.
     */
    private var sessionId: String? = null
    /**
     * Token of the poll currently running; each new poll overwrites it, so cancel reaches only the
     * latest one.
     */
    private var pollingHandle: CancellationToken? = null
    /**
     * Copied from the payment token in initialize; when true, a missing payer token is rejected
     * rather than replaced by an empty one.
     */
    private var isAuthorized = false
    /**
     * True only when initialize saw processing equal to "psp"; it picks mobileBackendAPI over
     * diehardBackendAPI in each flow and is sent with the analytics events. False until initialize
     * resolves.
     */
    private var isPsp = false
    /**
     * Key from the initialize response, used to tokenize card data and CVNs on the PSP path; those
     * paths assert it non-null, so they need a prior initialize.
     */
    private var paymentKey: JsonObject? = null

    /**
     * Submits a new SBP token payment, then polls with the resolveOnSuccess strategy so the QRC
     * listener gets the URL; the whole chain is wrapped in tracking of the newSbpTokenPayment
     * event.
     */
    override fun payWithNewSbpToken(purchaseToken: String?, callback: QrcChallengeListener, mobileCallback: ChallengeListener): Promise<PaymentResult> {
        return eventReporter.track(AnalyticsEvents.builder().newSbpTokenPayment(isPsp), resolveBindingValues(purchaseToken).flatThen { paymentData ->
            if (isPsp) {
                mobileBackendAPI.supplyNewSbpToken(NewSbpTokenRequest(paymentData.purchaseToken())).flatThen {
                    runStrategyChallenge(paymentData.purchaseToken(), PaymentStrategy.resolveOnSuccess, callback, mobileCallback)
                }
            } else {
                diehardBackendAPI.sendNewSbpTokenPayment(NewSbpTokenPayment(payer.uid(), paymentData.purchaseToken(), paymentData.oauthToken())).flatThen {
                    runStrategyChallenge(paymentData.purchaseToken(), PaymentStrategy.resolveOnSuccess, callback, mobileCallback)
                }
            }
        })

    }

    override fun payWithNewCard(card: BankCard, purchaseToken: String?, callback: BindingCallback, mobileChallengeCallback: ChallengeListener): Promise<PaymentResult> {
        // Card type and whether the holder name is empty feed only the analytics event, not the
        // request.
        val cardType = CardType.detect(card.number()).paymentSystem().toString()
        val isUserNameEmpty = isNullOrEmptyString(card.holderName())
        return eventReporter.track(AnalyticsEvents.builder().newCardPayment(card.shouldSave(), isPsp, cardType, isUserNameEmpty), resolveBindingValues(purchaseToken).flatThen { values ->
            if (isPsp) {
                val cardData = CardDetails(card.number(), card.expirationMonth(), card.expirationYear(), null, card.holderName())
                // The PSP path sends no raw card number: the card, without CVN, is tokenized with
                // the payment key, and only the tokenized value and key id are supplied.
                tokenizationService.tokenizeCard(cardData, paymentKey!!).flatThen { response ->
                    val request = TokenizedCardRequest(values.purchaseToken(), response.tokenized().value(), response.tokenized().keyId(), paymentKey, card.shouldSave())
                    mobileBackendAPI.supplyTokenizedCard(request).flatThen { pspResponse ->
                        // A failed binding status is reported and turned into an error instead of polling
                        if (pspResponse.status() == PspPaymentResponse.failedStatus()) {
                            eventReporter.report(AnalyticsEvents.builder().cardBindingFailed(pspResponse.errorMessage() ?: ""))
                            reject(PollResult.fromPspResponse(pspResponse))
                        } else {
                            bindCard(values.purchaseToken(), callback, mobileChallengeCallback)
                        }
                    }
                }
            } else {
                // The non-PSP path sends the raw card fields together with the payer uid and both
                // tokens to the binding client.
                val cardData = CardPaymentRequest(payer.uid(), values.purchaseToken(), values.oauthToken(), card.number(), card.expirationMonth(), card.expirationYear(), card.holderName(), card.shouldSave())
                diehardBackendAPI.sendCardPayment(cardData).flatThen {
                    bindCard(values.purchaseToken(), callback, mobileChallengeCallback)
                }
            }
        })

    }

    /**
     * Same flow as a saved card without a CVN: getChallengeInfo gets a null cvn, so the PSP path
     * uses supplySavedMethod.
     */
    override fun payWithSbpToken(tokenId: String, purchaseToken: String?, token: String?, callback: BindingCallback, mobileChallengeCallback: ChallengeListener): Promise<PaymentResult> {
        return eventReporter.track(AnalyticsEvents.builder().sbpTokenPayment(tokenId, isPsp), getChallengeInfo(tokenId, null, purchaseToken, token, callback, mobileChallengeCallback))
    }

    /**
     * Unlike the pay methods, this is neither tracked nor polled: it tokenizes the CVN and returns
     * the backend's verification response directly.
     */
    override fun verifyBinding(methodId: String, token: String?, cvn: String): Promise<PspPaymentResponse> {
        return resolveBindingValues(token).flatThen { values ->
            tokenizationService.tokenizeCvn(cvn, paymentKey!!).flatThen { response ->
                mobileBackendAPI.verifyMethodBinding(PaymentMethodBinding(values.purchaseToken(), response.tokenized().keyId(), paymentKey!!, methodId, response.tokenized().value()))
            }
        }
    }

    /**
     * Does nothing when no poll is running; the cancellation event is reported only when a handle
     * existed.
     */
    override fun cancel() {
        if (pollingHandle != null) {
            eventReporter.report(AnalyticsEvents.builder().paymentCancelled())
            pollingHandle!!.cancel()
            pollingHandle = null
        }
    }

    /**
     * Like payWithNewSbpToken but with the caller's strategy: it submits plain payment processing
     * on PSP, or a payment token otherwise, before polling.
     */
    override fun payWithSbp(strategy: PaymentStrategy, purchaseToken: String?, callback: QrcChallengeListener, mobileChallengeCallback: ChallengeListener): Promise<PaymentResult> {
        return eventReporter.track(AnalyticsEvents.builder().sbpPayment(isPsp), resolveBindingValues(purchaseToken).flatThen { values ->
            if (isPsp) {
                mobileBackendAPI.supplyPaymentProcessing(PaymentProcessing(values.purchaseToken())).flatThen {
                    runStrategyChallenge(values.purchaseToken(), strategy, callback, mobileChallengeCallback)
                }
            } else {
                diehardBackendAPI.sendPaymentToken(PaymentToken(payer.uid(), values.purchaseToken(), values.oauthToken())).flatThen {
                    runStrategyChallenge(values.purchaseToken(), strategy, callback, mobileChallengeCallback)
                }
            }
        })
    }

    /**
     * Tracked as a saved card payment; the CVN decides in getChallengeInfo whether the PSP path
     * tokenizes it or supplies the saved method.
     */
    override fun payWithSavedCard(cardId: String, cvn: String, purchaseToken: String?, token: String?, callback: BindingCallback, mobileChallengeCallback: ChallengeListener): Promise<PaymentResult> {
        return eventReporter.track(AnalyticsEvents.builder().savedCardPayment(cardId, isPsp), getChallengeInfo(cardId, cvn, purchaseToken, token, callback, mobileChallengeCallback))
    }

    /**
     * Fetches the payment token, initializes with the mobile backend, then stores the state
     * derived from the response that the other methods read.
     */
    override fun initialize(params: PaymentStatusInfo, isAttachToCartRequired: Boolean, attachToCartWithLabels: Boolean): Promise<PaymentResponse> {
        return tokenPromise.flatThen { paymentToken ->
            isAuthorized = paymentToken.authorized()
            val data = PaymentStatusInfo2(paymentToken.value(), payer.oauthToken(), isAttachToCartRequired, showSbpTokensFlag, params, attachToCartWithLabels)
            // The backend call is tracked as the initialization event; state updates happen only
            // inside its success handler, so a rejected call leaves all fields unchanged.
            eventReporter.track(AnalyticsEvents.builder().initialization(), mobileBackendAPI.initialize(data).flatThen { response ->
                PaymentConfig.update(response.tokenizationConfig())
                paymentEnvironment.setPurchaseToken(response.purchaseToken())
                paymentEnvironment.setEnvironment(response.environment())
                paymentEnvironment.setMerchant(response.merchantName(), optionalValue(response.merchantDetails()?.value()), response.merchantId())
                paymentEnvironment.setRequestId(IdGenerator.generate().toString())
                // Any processing value other than exactly "psp" selects the non-PSP backend.
                isPsp = response.processing() == "psp"
                lastResponse = response
                sessionId = paymentToken.bindingSessionId()
                paymentKey = response.paymentKey()
                // The listener runs after all fields are set, so isPspEnabled already reflects
                // this response when it is called.
                notifyBindingState(response.integrationProfile())
                resolve(response)
            })
        }
    }

    /**
     * Polls the status endpoint of the active backend. After each response, that backend's handler
     * decides whether to keep polling, and its handleStatus turns the final response into a
     * PaymentResult. Delay and retry count come from pollingConfig. Only the handler that matches
     * isPsp is used.
     */
    private fun pollPaymentStatus(purchaseToken: String, diehardHandler: DiehardStatusHandler,
                                  mobileHandler: MobileStatusHandler): Promise<PaymentResult> {
        val handle = CancellationToken()
        // Stored before polling starts so cancel can reach it while the poll is in progress.
        pollingHandle = handle
        if (isPsp) {
            return poll(
                { mobileBackendAPI.checkPayment(CheckPaymentRequest(purchaseToken)) },
                { response -> mobileHandler.pollDecision(response) },
                TaskOptions(null, PollingDelay(pollingConfig.delay()), pollingConfig.retries(), handle)
            )
                .flatThen { resp -> mobileHandler.handleStatus(resp) }
                .then { result ->
                    eventReporter.report(AnalyticsEvents.builder().checkStatusSucceeded())
                    result
                }
                .catchError { error ->
                    Logger.log("Check status polling failed: ${error.message}")
                    eventReporter.report(AnalyticsEvents.builder().checkStatusFailed(error.message))
                    // The error is rejected again after logging and reporting, so callers still
                    // see the failure.
                    reject(error)
                }
                .always { pollingHandle = null }
        }
        // The non-PSP branch mirrors the PSP one with the diehard client and handler, and it also
        // clears the shared handle when it finishes.
        return poll(
            { diehardBackendAPI.checkPayment(CheckPaymentRequest2(purchaseToken)) },
            { response -> diehardHandler.pollDecision(response) },
            TaskOptions(null, PollingDelay(pollingConfig.delay()), pollingConfig.retries(), handle)
        )
            .flatThen { resp -> diehardHandler.handleStatus(resp) }
            .then { result ->
                eventReporter.report(AnalyticsEvents.builder().checkStatusSucceeded())
                result
            }
            .catchError { error ->
                Logger.log("Check status polling failed: ${error.message}")
                eventReporter.report(AnalyticsEvents.builder().checkStatusFailed(error.message))
                reject(error)
            }
            .always { pollingHandle = null }
    }

    /**
     * Runs the purchase-token lookup and the payer-token resolution together. Results come back in
     * list order, so res[0] is the purchase token and res[1] the payer token. The session id is
     * read from the field as it stands at that moment.
     */
    private fun resolveBindingValues(token: String?): Promise<PurchaseTokenData> {
        return all(
            listOf(
                getLastResponseTask().then { response -> response.purchaseToken() },
                resolveBindingToken(token)
            )
        ).then { res ->
            PurchaseTokenData(
                res[0],
                res[1],
                sessionId
            )
        }
    }

    private fun getLastResponseTask(): Promise<PaymentResponse> {
        val response = lastResponse
        return if (response != null) resolve(
            response
        ) else reject(PollResult.notInitialized())
    }

    /**
     * An explicit token takes priority over payer.oauthToken(). Example: with token null, an empty
     * oauth token, isAuthorized false and uid "42", it resolves to an empty string. The same input
     * with isAuthorized true, or with an empty uid, rejects with noToken.
     */
    private fun resolveBindingToken(bindingToken: String?): Promise<String> {
        val token = bindingToken ?: payer.oauthToken()
        // Without a token only an unauthorized payer with a uid may go on, with an empty token
        return if (isNullOrEmptyString(token)) {
            if (isAuthorized || isNullOrEmptyString(payer.uid())) reject(
                PollResult.noToken()
            ) else resolve("")
        } else {
            resolve(token!!)
        }
    }

    /**
     * The third argument overrides the payer token in resolveBindingValues; the fourth goes only
     * into SavedMethodRequest. On PSP, a non-empty CVN is tokenized and supplied as a method
     * binding, while a null or empty CVN supplies the saved method instead. The non-PSP path sends
     * the cvn as given, possibly null. Every branch then polls through bindCard.
     */
    private fun getChallengeInfo(cardId: String, cvn: String?,
                                 bindingId: String?, card: String?, externalContext: BindingCallback,
                                 autofillContext: ChallengeListener): Promise<PaymentResult> {
        return resolveBindingValues(bindingId).flatThen { values ->
            if (isPsp) {
                if (cvn != null && cvn != "") {
                    tokenizationService.tokenizeCvn(cvn, paymentKey!!).flatThen { response ->
                        val request = PaymentMethodBinding(values.purchaseToken(), response.tokenized().keyId(), paymentKey!!, cardId, response.tokenized().value())
                        mobileBackendAPI.supplyMethodBinding(request).flatThen {
                            bindCard(values.purchaseToken(), externalContext, autofillContext)
                        }
                    }
                } else {
                    mobileBackendAPI.supplySavedMethod(SavedMethodRequest(values.purchaseToken(), cardId, card)).flatThen {
                        bindCard(values.purchaseToken(), externalContext, autofillContext)
                    }
                }
            } else {
                val payment = SavedMethodPayment(payer.uid(), values.purchaseToken(), values.oauthToken(), cardId, cvn)
                diehardBackendAPI.sendSavedMethodPayment(payment).flatThen {
                    bindCard(values.purchaseToken(), externalContext, autofillContext)
                }
            }
        }
    }

    /**
     * Polls with 3DS-aware handlers. The diehard handler reports and forwards the 3DS URL, the 3DS
     * completion and the challenge info to the binding callback. The mobile handler forwards the
     * challenge info and type to the challenge listener.
     */
    private fun bindCard(s: String, externalContext: BindingCallback,
                         autofillContext: ChallengeListener): Promise<PaymentResult> {
        return pollPaymentStatus(
            s,
            ThreeDsStatusHandler(
                { url ->
                    eventReporter.report(AnalyticsEvents.builder().threeDsUrlReceived())
                    externalContext.onThreeDsUrl(url)
                },
                { status3ds ->
                    eventReporter.report(AnalyticsEvents.builder().threeDsStatusReceived(status3ds))
                    externalContext.onThreeDsFinished()
                },
                { challengeInfo -> externalContext.onChallenge(challengeInfo) },
                eventReporter
            ),
            MobileChallengeStatusHandler(
                { challengeInfo -> autofillContext.onChallenge(challengeInfo) },
                { challengeType -> autofillContext.onChallengeType(challengeType) },
                eventReporter
            )
        )
    }

    /**
     * The PSP branch sends only the card token, so bindingId is unused there; the non-PSP branch
     * sends both, along with the payer uid and tokens.
     */
    private fun confirmBinding(paymentData: PurchaseTokenData, card: String?,
                               bindingId: String?, externalContext: BindingCallback,
                               autofillContext: ChallengeListener): Promise<PaymentResult> {
        if (isPsp) {
            val request = GooglePayRequest(paymentData.purchaseToken(), card)
            return mobileBackendAPI.supplyGooglePay(request).flatThen {
                bindCard(paymentData.purchaseToken(), externalContext, autofillContext)
            }
        }
        val binding = GooglePayPayment(payer.uid(), paymentData.purchaseToken(), paymentData.oauthToken(), card, bindingId)
        return diehardBackendAPI.sendGooglePayPayment(binding).flatThen {
            bindCard(paymentData.purchaseToken(), externalContext, autofillContext)
        }
    }

    /**
     * Polls with a QRC handler built from the given strategy; it passes the URL and QRC id to the
     * listener before reporting the event.
     */
    private fun runStrategyChallenge(s: String, bindingProcessingPreference: PaymentStrategy,
                                     externalContext: QrcChallengeListener,
                                     autofillContext: ChallengeListener): Promise<PaymentResult> {
        return pollPaymentStatus(
            s,
            QrcStatusHandler(bindingProcessingPreference) { url, qrcId ->
                externalContext.onQrcUrl(url, qrcId)
                eventReporter.report(AnalyticsEvents.builder().qrcUrlReceived())
            },
            MobileChallengeStatusHandler(
                { challengeInfo -> autofillContext.onChallenge(challengeInfo) },
                { challengeType -> autofillContext.onChallengeType(challengeType) },
                eventReporter
            )
        )
    }

    /**
     * Forwards the profile, possibly null, to the listener, then reports its instanceId, which is
     * null when the profile is null.
     */
    private fun notifyBindingState(sessionId: IntegrationProfile?) {
        integrationProfileListener(sessionId)
        eventReporter.report(
            AnalyticsEvents.builder().integrationProfileReceived(sessionId?.instanceId))
    }

    /**
     * Reflects the last successful initialize; false before any.
     */
    open fun isPspEnabled(): Boolean {
        return isPsp
    }

    /**
     * If initialize stored a session id, the token is first bound through payBinding, and the
     * resulting binding id is confirmed with no card token. Otherwise the token itself is passed
     * as the card token with no binding id.
     */
    open fun confirmBindingWithToken(token: String, purchaseToken: String?, callback: BindingCallback, mobileCallback: ChallengeListener): Promise<PaymentResult> {
        return eventReporter.track(AnalyticsEvents.builder().googlePayPayment(isPsp), resolveBindingValues(purchaseToken).flatThen { paymentData ->
            if (paymentData.sessionId() != null) {
                payBinding.bindToken(token, paymentData.sessionId()).flatThen { bindingInfo ->
                    confirmBinding(paymentData, null, bindingInfo.bindingId(), callback, mobileCallback)
                }

            } else {
                confirmBinding(paymentData, token, null, callback, mobileCallback)
            }
        })
    }
}
