/*
 * Bridges a host caller to a payment component through top-level mutable state rather than a
 * class. `init` stores the service settings, then `provideOffers`, `paymentTransaction` or
 * `clearingCachedOffers` store their arguments in the globals, set `pendingUiAction` and call
 * `startActivity`. That dispatcher runs offers and cache clearing in-process on a lazily created
 * `PaymentTransaction`, while a transaction is handed to `PaymentActivity` through intent extras.
 * Results come back through the two `onPaymentActivity...Result` functions, which clear
 * `pendingUiAction` and invoke the stored callback, so only one request's callback is kept per
 * kind at a time.
 */
package ru.yandex.pluskids.mobile.unity.payment_core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import ru.yandex.pluskids.mobile.unity.payment_core.base.PaymentTransaction

/**
 * Intent extra names; the reader of the `PaymentActivity` intent must use the same strings that
 * `startActivity` writes under.
 */
const val EXTRA_ACTION_KEY = "action"
const val EXTRA_LOGS_ENABLED = "logsEnabled"
const val EXTRA_KEY_REST_TARGET = "restTarget"
const val EXTRA_KEY_PRODUCT_TARGET = "productTarget"
const val EXTRA_KEY_FILTERS = "filters"
const val EXTRA_KEY_SDK_TOKEN = "paymentSDKToken"
const val EXTRA_KEY_SERVICE_NAME = "serviceName"
const val EXTRA_KEY_SUB_SERVICE_NAME = "subServiceName"
const val EXTRA_KEY_CLIENT_SOURCE = "clientSource:"
const val EXTRA_KEY_CLIENT_SUB_SOURCE = "clientSubSource"
const val EXTRA_KEY_STORE_PUBLIC_KEY = "storePublicKey"
const val EXTRA_KEY_PUBLIC_ID = "publicId"
const val EXTRA_KEY_MACHINE_READABLE_LOGIN = "machineReadableLogin"
const val EXTRA_KEY_PRIMARY_DISPLAY_NAME = "primaryDisplayName"
const val EXTRA_KEY_AVATAR_URL = "avatarUrl"
const val EXTRA_KEY_OFFER_INDEX = "offerIndex"
const val EXTRA_KEY_UID_VALUE = "uidValue"
const val EXTRA_KEY_TOKEN = "token"
const val EXTRA_KEY_DEVICE_ID = "deviceId"
const val EXTRA_KEY_IS_YANDEXOID = "isYandexoid"
const val EXTRA_KEY_IS_TESTING = "isTesting"
const val EXTRA_KEY_INITIALIZER_ACTION_RESULT = "initializeResult"

/**
 * Used as the SDK token both in the transaction intent and in the `PaymentTransaction`
 * constructor.
 */
const val PAYMENT_SDK_TOKEN_VALUE = "YOUR_PAYMENT_SDK_TOKEN"

const val INITIALIZER_ACTION_RESULT_SUCCESS = "success"
const val INITIALIZER_ACTION_RESULT_FAILED = "failed"

const val INITIALIZER_ACTION = "ru.yandex.pluskids.mobile.unity.payment_core.INITIALIZER_ACTION"

var isBridgeInitialized = false

/**
 * Holds the Activity passed to the latest `startActivity` call; `providePaymentOffers` unwraps it
 * with `!!`.
 */
var context: Context? = null

/**
 * Name of the request in flight: set just before dispatch and reset to null by either result
 * handler.
 */
var pendingUiAction: String? = null

var restTarget: String? = null
var filters: String? = null
var productTarget: String? = null
var paymentSDKToken: String? = null
var serviceName: String? = null
var subServiceName: String? = null
var clientSource: String? = null
var clientSubSource: String? = null
var storePublicKey: String? = null
var isTesting: Boolean? = null
var uidValue: Long? = null
var token: String? = null
var publicId: String? = null
var offerIndex: Int? = null
var machineReadableLogin: String? = null
var primaryDisplayName: String? = null
var avatarUrl: String? = null
var isYandexoid: Boolean? = null
var deviceId: String? = null

/**
 * Built once by `createPaymentTransactionInstance` and then reused for every later offers and
 * cache-clearing call.
 */
internal var paymentTransaction: PaymentTransaction? = null

var paymentTransactionCallback: PaymentCallback<PaymentTransactionResult>? = null
var paymentOffersCallback: PaymentCallback<PaymentOffersResult>? = null


/**
 * Used only in log lines: API 28+ asks `Application` directly, older versions read the name by
 * reflection, a non-String result gives null and any exception gives the literal "error".
 */
fun getProcessName(): String? {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
        return Application.getProcessName()
    }
    return try {
        val clazz = Class.forName("android.app.ActivityThread")
        val method = clazz.getDeclaredMethod("currentProcessName")
        // `currentProcessName` is static, so the receiver passed to `invoke` is null.
        val result = method.invoke(null, *arrayOfNulls<Any>(0))
        if (result is String) return result else null
    } catch (e: Exception) {
        "error";
    }
}

/**
 * Must run before `provideOffers`, because `createPaymentTransactionInstance` unwraps
 * `restTarget`, `serviceName`, `clientSource` and the other values set here with `!!`.
 */
fun init(
    isTestingArg: Boolean,
    serviceNameArg: String,
    subServiceNameArg: String,
    useLogs: Boolean = false) {
    enableLogs(useLogs)
    isTesting = isTestingArg
    restTarget = ""
    serviceName = serviceNameArg
    subServiceName = subServiceNameArg
    // The client source and sub-source simply repeat the service and sub-service names.
    clientSource = serviceNameArg
    clientSubSource = subServiceNameArg
    storePublicKey = "testKey"
    isBridgeInitialized = true
    log("PaymentUnityBridge.initialized. isTesting=$isTesting")
}

fun onPaymentActivityOffersResult(isSuccess: Boolean, action: String?, offers: String?) {
    log("PaymentUnityBridge.onPaymentActivityOffersResult: $isSuccess, $action, $offers, process: ${getProcessName()}")
    pendingUiAction = null
    // Only the matching action name triggers the callback; any other action just clears
    // `pendingUiAction`.
    when (action) {
        "payment_provide_offers" -> {
            paymentOffersCallback?.onComplete(PaymentOffersResult(isSuccess, offers))
        }
    }
}

fun onPaymentActivityTransactionResult(isSuccess: Boolean, action: String?, error: String?) {
    log("PaymentUnityBridge.onPaymentActivityTransactionResult: $isSuccess, $action, $error, process: ${getProcessName()}")
    pendingUiAction = null
    when (action) {
        "payment_transaction" -> {
            paymentTransactionCallback?.onComplete(PaymentTransactionResult(isSuccess, error))
        }
    }
}

/**
 * Public entry point; the private overload of the same name does the work once `startActivity`
 * dispatches.
 */
fun clearingCachedOffers(from: Activity) {
    log("PaymentUnityBridge.ClearingCachedOffers")
    pendingUiAction = "payment_clearing_cached_offers"
    startActivity(from, pendingUiAction!!)
}

private fun clearingCachedOffers() {
    log("PaymentUnityBridge.clearingCachedOffers run")
    // Safe call: if no offers request has created the instance yet, nothing is cleared.
    paymentTransaction?.clearingCachedOffers()
    log("PaymentUnityBridge.clearingCachedOffers finish")
}

fun provideOffers(
    from: Activity,
    uidValueArg: Long,
    tokenArg: String,
    productTargetArg: String,
    filtersArg: String,
    paymentCb: PaymentCallback<PaymentOffersResult>
) {
    log("PaymentUnityBridge.provideOffers")
    pendingUiAction = "payment_provide_offers"
    uidValue = uidValueArg
    token = tokenArg
    filters = filtersArg
    productTarget = productTargetArg
    paymentOffersCallback = paymentCb
    // These fields are reset to empty strings on every request; `deviceId` must be non-null here
    // because the constructor call unwraps it with `!!`.
    publicId = ""
    machineReadableLogin = ""
    primaryDisplayName = ""
    avatarUrl = ""
    isYandexoid = false
    deviceId = ""
    startActivity(from, pendingUiAction!!)
}

private fun providePaymentOffers() {
    createPaymentTransactionInstance()
    log("PaymentUnityBridge.providePaymentOffers run")
    // Results arrive through `sendOffersResult`, which re-enters `onPaymentActivityOffersResult`
    // with the offers action so the stored callback fires.
    paymentTransaction!!.provideOffers(
        context!!,
        uidValue ?: -1L,
        token!!,
        productTarget!!,
        filters!!,
        ::sendOffersResult
    )
}

/**
 * Sets no token, product target or filters, so the intent carries whatever the last
 * `provideOffers` stored, or null if it never ran.
 */
fun paymentTransaction(
    from: Activity,
    indexArg: Int,
    paymentCb: PaymentCallback<PaymentTransactionResult>
) {
    log("PaymentUnityBridge.Transaction")
    pendingUiAction = "payment_transaction"
    paymentTransactionCallback = paymentCb
    offerIndex = indexArg
    publicId = ""
    machineReadableLogin = ""
    primaryDisplayName = ""
    avatarUrl = ""
    isYandexoid = false
    deviceId = ""
    startActivity(from, pendingUiAction!!)
}

private fun sendOffersResult(isSuccess: Boolean, offers: String?) {
    onPaymentActivityOffersResult(isSuccess, "payment_provide_offers", offers)
}

/**
 * Stores `from` as the shared context, then routes by action: the first two actions run
 * synchronously in this process, and only "payment_transaction" launches an Activity.
 */
private fun startActivity(from: Activity, action: String) {
    log("PaymentUnityBridge.startActivity PaymentActivity from: ${from.componentName.className}")
    context = from
    when (action) {
        "payment_provide_offers" -> {
            providePaymentOffers()
        }
        "payment_clearing_cached_offers" -> {
            clearingCachedOffers()
        }
        "payment_transaction" -> {
            // Every setting travels as an extra so `PaymentActivity` can rebuild the request
            // without reading these globals.
            val paymentIntent = Intent(from, PaymentActivity::class.java)
            paymentIntent.putExtra(EXTRA_ACTION_KEY, action)
            paymentIntent.putExtra(EXTRA_KEY_REST_TARGET, restTarget)
            paymentIntent.putExtra(EXTRA_KEY_FILTERS, filters)
            paymentIntent.putExtra(EXTRA_KEY_PRODUCT_TARGET, productTarget)
            paymentIntent.putExtra(EXTRA_KEY_SDK_TOKEN, PAYMENT_SDK_TOKEN_VALUE)
            paymentIntent.putExtra(EXTRA_KEY_SERVICE_NAME, serviceName)
            paymentIntent.putExtra(EXTRA_KEY_SUB_SERVICE_NAME, subServiceName)
            paymentIntent.putExtra(EXTRA_KEY_CLIENT_SOURCE, clientSource)
            paymentIntent.putExtra(EXTRA_KEY_CLIENT_SUB_SOURCE, clientSubSource)
            paymentIntent.putExtra(EXTRA_KEY_STORE_PUBLIC_KEY, storePublicKey)
            paymentIntent.putExtra(EXTRA_KEY_IS_TESTING, isTesting)
            paymentIntent.putExtra(EXTRA_KEY_PUBLIC_ID, publicId)
            paymentIntent.putExtra(EXTRA_KEY_UID_VALUE, uidValue)
            paymentIntent.putExtra(EXTRA_KEY_OFFER_INDEX, offerIndex)
            paymentIntent.putExtra(EXTRA_KEY_MACHINE_READABLE_LOGIN, machineReadableLogin)
            paymentIntent.putExtra(EXTRA_KEY_PRIMARY_DISPLAY_NAME, primaryDisplayName)
            paymentIntent.putExtra(EXTRA_KEY_AVATAR_URL, avatarUrl)
            paymentIntent.putExtra(EXTRA_KEY_TOKEN, token)
            paymentIntent.putExtra(EXTRA_KEY_IS_YANDEXOID, isYandexoid)
            paymentIntent.putExtra(EXTRA_KEY_DEVICE_ID, deviceId)
            from.startActivity(paymentIntent)
        }
    }
}

/**
 * Only the first call builds the instance; later calls to `init` with other settings do not affect
 * the cached object.
 */
private fun createPaymentTransactionInstance() {
    log("PaymentUnityBridge.createPaymentTransactionInstance: create")
    if (paymentTransaction == null) {
        paymentTransaction = PaymentTransaction(
            restTarget!!,
            PAYMENT_SDK_TOKEN_VALUE,
            serviceName!!,
            subServiceName!!,
            clientSource!!,
            clientSubSource!!,
            storePublicKey!!,
            (isTesting == true),
            deviceId!!
        )
        log("PaymentUnityBridge.createPaymentTransactionInstance: new instance created")
    }
}
