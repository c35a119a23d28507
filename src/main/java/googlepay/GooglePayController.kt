/*
 * Builds Google Pay payment requests, launches the Google Pay sheet and turns its result into a
 * token or an error for a caller. A caller gets a promise from createPaymentPromise, which calls
 * loadPaymentData. That method stores the callback in pendingCallback and starts the Wallet task
 * through AutoResolveHelper. The host activity must pass its result to onActivityResult, which
 * reads the token and completes the stored callback once. AvailabilityChecker separately reports
 * whether Google Pay can be used on the device.
 */
package googlepay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import app.payment2.DeviceInfo
import app.payment2.PaymentConfig
import app.payment2.ResultCallback
import app.payment8.CardNetworks
import app.payment8.PaymentDetails
import app.payment8.PaymentError
import app.payment8.PaymentMethod2 as PaymentMethod
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.yandex.xplat.common.Log2 as Log
import com.yandex.xplat.common.StorageException
import com.yandex.xplat.common.promise
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal
import java.util.Locale

internal class GooglePayController(
    private val activity: Activity,
    private val tokenization: PaymentMethod?,
    config: PaymentConfig,
    private val requestCode: Int,
    private val gpayAllowedCardNetworks: CardNetworks
) {

    /**
     * The Wallet environment is fixed at construction: test when config.isTest is set, production
     * otherwise.
     */
    private val paymentsClient = Wallet.getPaymentsClient(
        activity,
        Wallet.WalletOptions.Builder().setEnvironment(
            if (config.isTest) WalletConstants.ENVIRONMENT_TEST else WalletConstants.ENVIRONMENT_PRODUCTION
        ).build()
    )

    private val availabilityChecker = AvailabilityChecker(activity, paymentsClient)

    /**
     * Holds the callback of the one request in flight; a new loadPaymentData call replaces it, so
     * only the latest caller hears the result.
     */
    private var pendingCallback: ResultCallback<String, StorageException>? = null

    /**
     * Whole amounts drop the decimals and others keep two, e.g. 12.00 gives "12", 12.5 gives
     * "12.50" and 12.345 gives "12.35" (BigDecimal formatting rounds half up); Locale.US keeps the
     * decimal point a dot.
     */
    private fun formatPrice(decimal: BigDecimal): String {
        if (decimal.remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) == 0) {
            return String.format(Locale.US, "%.0f", decimal)
        }
        return String.format(Locale.US, "%.2f", decimal)
    }

    /**
     * Clearing the field after the call means a repeated activity result finds null and notifies
     * no one.
     */
    private fun completeWithError(error: StorageException) {
        pendingCallback?.onError(error)
        pendingCallback = null
    }

    private fun completeWithToken(token: String) {
        pendingCallback?.onSuccess(token)
        pendingCallback = null
    }

    /**
     * For PaymentDetails.Json the caller's JSON is passed through as it is; for
     * PaymentDetails.Strict a request is built from the tokenization settings, the allowed
     * networks and the order fields.
     */
    private fun loadPaymentData(
        orderDetails: PaymentDetails,
        callback: ResultCallback<String, StorageException>
    ) {
        val allow3dsMethods = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")
        val json = when (orderDetails) {
            is PaymentDetails.Strict -> run {
                val jsonObject = JSONObject()
                jsonObject.put("apiVersion", 2)
                jsonObject.put("apiVersionMinor", 0)

                // Any tokenization other than Direct or Gateway, including null, fails the
                // callback at once and returns before pendingCallback is set or the sheet is
                // shown.
                val gateway = when (val method = tokenization) {
                    is PaymentMethod.Direct -> JSONObject().apply {
                        put("type", "DIRECT")
                        put(
                            "parameters", JSONObject(
                                mapOf(
                                    "protocolVersion" to "ECv2",
                                    "publicKey" to method.publicKey
                                )
                            )
                        )
                    }
                    is PaymentMethod.Gateway -> JSONObject().apply {
                        put("type", "PAYMENT_GATEWAY")
                        put(
                            "parameters", JSONObject(
                                mapOf(
                                    "gateway" to method.gatewayId,
                                    "gatewayMerchantId" to method.gatewayMerchantId
                                )
                            )
                        )
                    }
                    else -> {
                        Log.error("No tokenization params for GooglePay")
                        callback.onError(PaymentError.factory.unknownError())
                        return
                    }
                }

                val allowedNetworks = JSONArray(gpayAllowedCardNetworks.networks)
                val allowedAuthMethods = JSONArray(allow3dsMethods)

                val baseCardPaymentMethod = JSONObject().apply {
                    val tokenizationSpecification = gateway
                    val parameters = JSONObject().apply {
                        put("allowedAuthMethods", allowedAuthMethods)
                        put("allowedCardNetworks", allowedNetworks)
                        put("billingAddressRequired", true)
                        put(
                            "billingAddressParameters",
                            JSONObject().apply {
                                put("format", "FULL")
                            })
                        put("allowPrepaidCards", true)
                    }

                    put("type", "CARD")
                    put("parameters", parameters)
                    put("tokenizationSpecification", tokenizationSpecification)
                }

                val amount: String? = orderDetails.amount?.let {
                    formatPrice(it)
                }

                // Price status: an explicit priceStatus wins, with totalPrice added only if an
                // amount exists; no status and no amount gives NOT_CURRENTLY_KNOWN; an amount
                // alone, e.g. 10, gives totalPrice "10" with FINAL.
                val transactionInfo = JSONObject().apply {
                    when {
                        orderDetails.priceStatus != null -> run {
                            put("totalPriceStatus", orderDetails.priceStatus)
                            amount?.let {
                                put("totalPrice", amount)
                            }
                        }
                        amount == null -> put("totalPriceStatus", "NOT_CURRENTLY_KNOWN")
                        else -> {
                            put("totalPrice", amount)
                            put("totalPriceStatus", "FINAL")
                        }
                    }
                    orderDetails.label?.let {
                        put("totalPriceLabel", orderDetails.label)
                    }
                    put("currencyCode", orderDetails.currency)
                }

                jsonObject.put("allowedPaymentMethods", JSONArray().put(baseCardPaymentMethod))
                jsonObject.put("transactionInfo", transactionInfo)
                jsonObject.put("emailRequired", true)
                jsonObject.put("shippingAddressRequired", false)

                jsonObject.toString()
            }
            is PaymentDetails.Json -> orderDetails.data
        }

        // The callback is stored only after fromJson has parsed the request, so a request that
        // throws here leaves any earlier callback in place.
        val request = PaymentDataRequest.fromJson(json)
        pendingCallback = callback

        // The result comes back to the activity under requestCode and must be forwarded to
        // onActivityResult.
        AutoResolveHelper.resolveTask(
            paymentsClient.loadPaymentData(request),
            activity,
            requestCode
        )
    }

    /**
     * Maps the Google Pay result to exactly one completion of the stored callback, except for
     * unrecognised result codes.
     */
    fun onActivityResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (data != null) {
                    val paymentData: String? = PaymentData.getFromIntent(data)?.toJson()
                    if (paymentData == null) {
                        completeWithError(PaymentError.factory.unknownError())
                    } else {
                        try {
                            // The token sits at paymentMethodData.tokenizationData.token; if any
                            // of these keys is missing, JSONException is thrown and becomes an
                            // unknown error.
                            val token = JSONObject(paymentData)
                                .getJSONObject("paymentMethodData")
                                .getJSONObject("tokenizationData")
                                .getString("token")
                            completeWithToken(token)
                        } catch (e: JSONException) {
                            completeWithError(PaymentError.factory.unknownError())
                        }
                    }
                } else {
                    completeWithError(PaymentError.factory.unknownError())
                }
            }
            Activity.RESULT_CANCELED -> {
                completeWithError(PaymentError.factory.canceled())
            }
            AutoResolveHelper.RESULT_ERROR -> {
                val status: Status? = AutoResolveHelper.getStatusFromIntent(data)
                completeWithError(
                    if (status?.statusCode == 10) { // developer error status code
                        PaymentError.factory.developerError()
                    } else {
                        PaymentError.factory.unknownError()
                    }
                )
            }
            else -> {
                // Any other result code drops the stored callback without calling it, so its
                // promise is never settled.
                pendingCallback = null
            }
        }
    }

    /**
     * The promise resolves with the token Base64-encoded from its UTF-8 bytes, NO_WRAP keeping it
     * on one line, and rejects with the StorageException passed to onError.
     */
    fun createPaymentPromise(orderDetails: PaymentDetails) =
        promise { resolve, reject ->
            DeviceInfo.execute({
                loadPaymentData(
                    orderDetails,
                    object : ResultCallback<String, StorageException> {
                        override fun onError(error: StorageException) {
                            reject(error)
                        }

                        override fun onSuccess(value: String) {
                            resolve(Base64.encodeToString(value.toByteArray(), Base64.NO_WRAP))
                        }
                    }
                )
            })
        }

    /**
     * Its second constructor builds its own PaymentsClient with the same test or production choice
     * as the controller.
     */
    class AvailabilityChecker(private val context: Context, private val paymentClient: PaymentsClient) {
        constructor(context: Context, config: PaymentConfig): this(context, Wallet.getPaymentsClient(context, Wallet.WalletOptions.Builder().setEnvironment(
            if (config.isTest) WalletConstants.ENVIRONMENT_TEST else WalletConstants.ENVIRONMENT_PRODUCTION
        ).build()))

        /**
         * This promise only ever resolves, with true or false, and never rejects.
         */
        fun isAvailablePromise() =
            promise { resolve, _ ->
                checkAvailability {
                    resolve(it)
                }
            }

        fun checkAvailability(callback: (isAvailable: Boolean) -> Unit) {
            val status = GoogleApiAvailability
                .getInstance()
                .isGooglePlayServicesAvailable(context)

            // If Google Play services reports one of the unavailable codes, the answer is false at
            // once and isReadyToPay is never called.
            if (unavailableStatusCodes.contains(status)) {
                callback.invoke(false)
                return
            }

            val request = IsReadyToPayRequest.newBuilder().run {
                recoverableStatusCodes.forEach {
                    addAllowedPaymentMethod(it)
                }
                build()
            }
            paymentClient.isReadyToPay(request).addOnCompleteListener {
                try {
                    // A failed task makes result throw; the catch turns that failure into false,
                    // and a null result also counts as false.
                    callback(it.result ?: false)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback(false)
                }
            }
        }

    }

    companion object {
        private val allowedCardNetworks = listOf("VISA", "MASTERCARD")
        private val recoverableStatusCodes =
            arrayListOf(1, 2)
        private val extraStatusCodes = arrayListOf(
            1000, 5, 4
        )
        // Google Play services results: service missing, disabled, invalid
        private val unavailableStatusCodes =
            arrayListOf(1, 3, 9)
    }

}
