/*
 * Wraps a subscription purchase flow in two asynchronous entry points that report through
 * callbacks. provideOffers sets up the payment SDK components for the given user, fetches offers
 * for a product target with an optional feature filter, caches them and returns them as JSON.
 * start then rebuilds the components, picks a cached offer by index, runs the purchase and turns
 * the SDK outcome into a success flag and a text. Both bodies run in GlobalScope coroutines under
 * one Mutex, so they rebuild and read the shared component fields and the offer cache one call at
 * a time. start reports that there are no offers unless an earlier provideOffers call cached a
 * non-empty list.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import analytics.AnalyticsParams
import app.info.Environment
import app.ui.init.PlusPayUiInitializer
import app.mapping.SdkName
import billing.GooglePlayPaymentAdapter
import metrica.MetricaProvider
import payment.sdk.DefaultThemeProvider
import payment.sdk.PaymentSdkFacadesFactory
import sdk.PurchaseParams
import com.google.gson.Gson
import config.PlusComponents
import offers.filters.PlusPayOffersFilters
import payment.actions.PaymentAction
import plus.payment.selection.PaymentSelection
import com.yandex.plus.pay.api.model.PlusPayDorsaRen
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.yandex.pluskids.mobile.unity.payment_core.log
import android.content.Context

/**
 * Wrapper around actual payment process. Use [PaymentTransaction.provideOffers] method,
 * then use [PaymentTransaction.start] method
 * @param restTarget Target of REST API
 * @param paymentSDKToken Token for provide access to SDK
 * @param serviceName Payment service name
 * @param subServiceName Payment sub-service name
 * @param deviceId Unique identifier of the device
 */
internal class PaymentTransaction(
    private val restTarget: String,
    private val paymentSDKToken: String,
    private val serviceName: String,
    private val subServiceName: String,
    private val clientSource: String,
    private val clientSubSource: String,
    private val storePublicKey: String,
    private val isTesting: Boolean,
    private val deviceId: String
) {

    /**
     * Result of payment transaction
     * @param success Was the payment successful?
     * @param error Other information when an error occurs
     */
    data class PaymentResult(
        val success: Boolean,
        val error: String
    )

    private val secret: String = ""
    /**
     * One theme provider is kept for the whole transaction, and its state flow is handed both to
     * the payment methods facade and to PlusPaySdkProvider.
     */
    private val plusThemeProvider = PlusThemeProvider()
    /**
     * plusPay and plusPayUI are replaced by createPlusPayUi2 on every start or provideOffers call
     * and read afterwards with non-null assertions, so that method must run first.
     */
    private var plusPay: PlusComponents? = null
    /**
     * Filled by provideOffers only when the server returns at least one offer, and set back to
     * null on an empty result or by clearingCachedOffers; start indexes into it.
     */
    private var offers: List<PlusPayDorsaRen.Offer>? = null
    private var plusPayUI: PlusPayUiInitializer? = null
    /**
     * Serializes the coroutine bodies of start and provideOffers so that they do not rebuild or
     * read the shared fields at the same time.
     */
    private val mutex = Mutex()

    /**
     * Assigned in createPlusPayUi2, where each call opens a new session for the given token and
     * uid.
     */
    private lateinit var sessionManager: SessionManagerImpl

    init {
        log("PaymentTransaction.init begin")
        // The flag is set through the PassportUtils class rather than this instance, so when
        // several transactions exist, the last one constructed sets the value.
        PassportUtils.isTesting = isTesting
        log("PaymentTransaction.init end")
    }

    /**
     * Sent with each purchase; billingProductIds is the comma-joined id list built by
     * getBillingProductIds for the chosen offer.
     */
    private fun buildAnalyticsParams(offer: PlusPayDorsaRen.Offer?): AnalyticsParams =
        AnalyticsParams.create {
            setOrigin("android")
            put("paymentIntegration", CommonUtils.getPaymentIntegration(false))
            put("osFamily", CommonUtils.osFamily)
            put("osVersion", CommonUtils.osVersion)
            put("vendorName", CommonUtils.vendorName)
            put("model", CommonUtils.model)
            put("device_id", deviceId)
            put("billingProductIds", getBillingProductIds(offer))
        }

    /**
     * Order matters: the session is opened and the account is set on the auth adapter before that
     * adapter goes into PlusComponents, and PlusComponents must exist before the UI is built from
     * it.
     */
    private suspend fun createPlusPayUi2(context: Context, uid: Long, userToken: String) {
        log("PaymentTransaction.createPlusPayUi, uid=$uid")

        val passport = com.yandex.passport.api.PassportFactory.createPassport(context)
        val authAdapter = PassportAuthAdapter.create(passport)

        val plusPayLoggerImpl = PlusPayLoggerImpl()

        // Only the uid carries real data; the other profile fields are fixed placeholders.
        val emptyProfile = UserProfile(
                "",
                uid,
                false,
                "",
                "",
                "",
                false,
                UserProfile.Gender.MALE,
                UserProfile.Info(),
                false
        )

        // If createPassport returned null, the assertion throws, and the exception reaches the
        // catch blocks in start or provideOffers.
        sessionManager = SessionManagerImpl(context, passport!!, emptyProfile, secret)
        sessionManager.open(userToken, uid, false)
        authAdapter.setAccount(uid)

        val paymentMethodsFacade =
                PaymentSdkFacadesFactory.create {
                        setDebug(true)
                        // Both the facade and PlusComponents get a lambda rather than a value, so
                        // the environment is read from isTesting each time they ask for it.
                        setEnvironmentProvider { getPlusEnvironment() }
                        setThemeProvider(DefaultThemeProvider())
                        setThemeFlow(plusThemeProvider.stateFlowPlusTheme)
                }.createPaymentMethodsFacade()

        val subService = SdkName(subServiceName)
        plusPay = PlusComponents.build {
            setLocaleProvider(PlusLocaleProvider())
            setContext(context)
            setServiceName(serviceName)
            setSubService(subService)
            setClientSource(clientSource)
            setClientSubSource(clientSubSource)
            setEnvironmentProvider { getPlusEnvironment() }
            setInAppPaymentAdapter(GooglePlayPaymentAdapter(storePublicKey))
            setLogger(plusPayLoggerImpl)
            setMetricaProvider(MetricaProvider.Default)
            setAuthAdapter(authAdapter)
            setLogger(plusPayLoggerImpl)
        }

        // plusPay was assigned just above, so the assertion holds here.
        plusPayUI = PlusPaySdkProvider(
                context,
                plusPay!!,
                plusPayLoggerImpl,
                paymentMethodsFacade,
                plusThemeProvider
        ).getPlusPayUi()
    }

    /**
     * Example: a tariff offer with id t1 and option offers o1 and o2 give "t1, o1, o2"; a null
     * offer or one with no tariff and no options gives an empty string.
     */
    private fun getBillingProductIds(offer: PlusPayDorsaRen.Offer?): String =
            listOfNotNull(
                    offer?.tariffOffer?.id
            ).plus(offer?.optionOffers?.map { it.id } ?: emptyList()).joinToString()

    private fun getPlusEnvironment(): Environment =
        if (isTesting) {
            Environment.TESTING
        } else {
            Environment.PRODUCTION
        }

    /**
     * Builds the analytics params, reports the offer through the auth component, then requests a
     * silent purchase with the success scenario and suspends until the SDK returns a
     * PaymentAction.
     */
    private suspend fun startPayment(offer: PlusPayDorsaRen.Offer): PaymentResult {
        log("PaymentTransaction.startPayment start")

        val params = buildAnalyticsParams(offer)
        plusPay!!.auth?.reportEvent(offer, 0, null, null, null)
        val flowParams = PurchaseParams.create {
                addScenario(PurchaseParams.ScenarioOption.SUCCESS)
                setPriority(PurchaseParams.Priority.SILENT)
        }

        // This check and the next one only write to the log; the non-null assertions below still
        // run, and any exception they raise reaches the catch in start.
        if (plusPayUI == null) {
            log("PaymentTransaction.startPayment plusPayUI == null")
        }

        plusPayUI!!.uiConfig ?: run {
            log("PaymentTransaction.startPayment plusPayUI!!.selrelia == null")
        }

        val result = plusPayUI!!.uiConfig!!.startPurchase(offer, params, flowParams)
        log("PaymentTransaction.startPayment Wait for result $result")

        return toPaymentResult(result)
    }

    /**
     * Only the PaymentSuccess case counts as success. Every other case carries a short text that start
     * passes on to paymentCb.
     */
    private fun toPaymentResult(sdkResult: PaymentAction): PaymentResult =
        when (sdkResult) {
            PaymentAction.PaymentCancel -> {
                PaymentResult(false, "cancel")
            }
            is PaymentAction.PaymentError -> {
                // The error reason is matched again so that each failure kind gets its own text;
                // the else branch covers any other reason subclass.
                when (val error = sdkResult.reason) {
                    is PaymentSelection.Backend -> {
                        PaymentResult(false, "backend error. Kind=${error.kind}")
                    }
                    PaymentSelection.Connection -> {
                        PaymentResult(false, "connection error")
                    }
                    is PaymentSelection.PaymentMethodSelection -> {
                        PaymentResult(false, "payment method error. Method=${error.errorState}")
                    }
                    PaymentSelection.Unauthorized -> {
                        PaymentResult(false, "unauthorized error")
                    }
                    PaymentSelection.Unexpected -> {
                        PaymentResult(false, "unexpected error")
                    }
                    is PaymentSelection.GooglePlay -> {
                        PaymentResult(false, "unexpected GooglePlay error")
                    }
                    else -> {
                        PaymentResult(false, "unhandled error")
                    }
                }
            }
            is PaymentAction.PaymentSuccess -> {
                PaymentResult(true, "")
            }
        }

    /**
     * Start payment process
     * @param context Activity or application context
     * @param uidValue Passport user id
     * @param token oAuth yandex token
     * @param offerIndex Index of the offer among the cached offers
     * @param paymentCb Callback for fetch result of payment process
     */
    fun start(
            context: Context,
            uidValue: Long,
            token: String,
            offerIndex: Int,
            paymentCb: ((success: Boolean, error: String?) -> Unit)? = null) {
        log("PaymentTransaction.start")

        // start returns right away; the work and the callback run later on the coroutine's
        // background thread, not on the caller's thread.
        GlobalScope.launch {
            try {
                mutex.withLock {
            // Reads the cache filled by provideOffers; return@launch leaves the withLock block,
            // which still releases the mutex.
            if (offers.isNullOrEmpty()) {
                paymentCb?.invoke(false, "There is no offers provided for current user")
                return@launch
            }

            createPlusPayUi2(
                    context = context,
                    uid = uidValue,
                    userToken = token
            )

            // offerIndex is used as given; an index outside the cached list throws, and the catch
            // below reports it through paymentCb.
            val offerWrapped = offers!![offerIndex]

            val paymentResult = startPayment(offerWrapped)
            if (paymentResult.success) {
                paymentCb?.invoke(true, null)
            } else {
                // The callback gets the data class text, for example "PaymentResult(success=false,
                // error=cancel)" for a cancelled purchase.
                paymentCb?.invoke(false, paymentResult.toString())
            }
                }
            } catch (ex: Exception) {
                // Any exception from setup, from indexing or from the purchase becomes a failed
                // callback carrying the exception's toString.
                log("PaymentTransaction.start exception in coroutine: " + ex.message)
                paymentCb?.invoke(false, ex.toString())
            }
        }
    }

    /**
     * Request available offers from server with current target and filters
     * @param context Activity or application context
     * @param uidValue Passport user id
     * @param token oAuth yandex token
     * @param productTarget Target of offer
     * @param filters plus feature which you wish to receive
     * @param offersCb Provides answer with current offers
     */
    fun provideOffers(
            context: Context,
            uidValue: Long,
            token: String,
            productTarget: String,
            filters: String,
            offersCb: ((success: Boolean, offers: String) -> Unit)
    ) {
        log("PaymentTransaction.provideOffers. uid=$uidValue")

        // This outer try covers only the call to launch; failures inside the coroutine are caught
        // by the inner try, which also calls offersCb.
        try {
            GlobalScope.launch {
                mutex.withLock {
                try {
                    createPlusPayUi2(
                            context = context,
                            uid = uidValue,
                            userToken = token
                    )

                    // An empty filters string keeps the default filters; a non-empty one becomes a
                    // single-feature list, so "music" requests the features ["music"].
                    var offersFilters = PlusPayOffersFilters.createDefault()
                    if (filters.isNotEmpty()) {
                        offersFilters = PlusPayOffersFilters.Builder().apply {
                            setFeatures(listOf(filters))
                        }.build()
                    }

                    val plusOffers = plusPay!!.storage.getOffers(
                            productTarget,
                            true,
                            null,
                            offersFilters
                    )

                    // A non-empty result replaces the cache, and the same list is serialized with
                    // Gson for the callback.
                    if (plusOffers.offers.isNotEmpty()) {
                        log("PaymentTransaction.provideOffers success. Offers count: " + plusOffers.offers.size)
                        offers = plusOffers.offers
                        val json = Gson().toJson(offers)
                        offersCb(true, json)
                        return@launch
                    }

                    log("PaymentTransaction.provideOffers failed: offers is empty")
                    // An empty result clears any earlier cache, so a later start reports that
                    // there are no offers instead of buying a stale one.
                    offers = null
                    offersCb(false, "")
                    return@launch
                } catch (ex: Exception) {
                    log("PaymentTransaction.provideOffers exception in coroutine: " + ex.message)
                    offersCb(false, "")
                }
                }
            }
        } catch (ex: Exception) {
            log("PaymentTransaction.provideOffers exception: " + ex.message)
        }
    }

    /**
     * Clearing internal cache of current offers.
     */
    fun clearingCachedOffers() {
        // Written outside the mutex, so the cache may be cleared even while a start or
        // provideOffers coroutine holds the lock.
        offers = null
    }
}
