/*
 * Reports failures as named analytics events. Each public method builds a map of its arguments
 * plus a "_meta" entry from buildMeta and hands it to trackEvent. trackEvent copies that map into
 * a fresh HashMap, overlays the parameters from the global and platform providers, and passes the
 * result to the event tracker. The providers are queried again on every event, so nothing is
 * cached here. The nested RequestErrorType enum supplies the string stored under "type" for failed
 * API requests.
 */
package unnamed

import analytics.core.EventTracker
import java.util.HashMap

/**
 * Holds no state of its own beyond the three collaborators, and trackEvent reads them on every
 * call.
 */
public class ErrorReporter(
	private val eventTracker: EventTracker,
	private val globalParamsProvider: GlobalParamsProvider,
	private val platformParamsProvider: ServicePlatformParamsProvider
) {


/**
 * additionalData defaults to "no_value" but comes before a required parameter, so a caller can
 * omit it only by naming the later argument, e.g. reportTransactionPayInvalid(code, message,
 * currency, productIdentifier = id).
 */
public fun reportTransactionPayInvalid(
	code: String,
	message: String,
	currency: String,
	additionalData: String = "no_value",
	productIdentifier: String
) {
	// The payload keys are string literals seen by whoever consumes the events. They happen to
	// equal the parameter names, but renaming a parameter does not rename its key.
	trackEvent("Error.Transaction.GooglePlay.Pay.Invalid.Unspecify", mapOf<String, Any?>("code" to code, "message" to message, "currency" to currency, "additionalData" to additionalData, "productIdentifier" to productIdentifier, "_meta" to (buildMeta(1, mapOf<String, Any?>()))))
}

public fun reportTransactionPayOtherError(
	code: String,
	message: String,
	currency: String,
	additionalData: String = "no_value",
	productIdentifier: String
) {
	// This payload has the same shape as the invalid-payment report; only the event name differs.
	trackEvent("Error.Transaction.GooglePlay.Pay.OtherError", mapOf<String, Any?>("code" to code, "message" to message, "currency" to currency, "additionalData" to additionalData, "productIdentifier" to productIdentifier, "_meta" to (buildMeta(1, mapOf<String, Any?>()))))
}

public fun reportTransactionInvalidProductIds(
	code: String,
	message: String,
	currency: String,
	additionalData: String = "no_value",
	invalidProductIds: List<*>
) {
	// invalidProductIds is stored as the list itself, not as a string, which is why payload maps
	// are typed Any?. The tracker receives that same list reference.
	trackEvent("Error.Transaction.GooglePlay.Products.Fetch.InvalidProductIds", mapOf<String, Any?>("code" to code, "message" to message, "currency" to currency, "additionalData" to additionalData, "invalidProductIds" to invalidProductIds, "_meta" to (buildMeta(1, mapOf<String, Any?>()))))
}

/**
 * Unlike most reporters here, additionalData has no default, so every caller must supply it.
 */
public fun reportApiRequestFailed(
	requestHost: String,
	requestName: String,
	requestId: String,
	type: RequestErrorType,
	code: String,
	description: String,
	additionalData: String
) {
	// The enum is flattened to its string, e.g. RequestErrorType.Ssl is sent as "ssl".
	trackEvent("Error.Api.RequestFailed", mapOf<String, Any?>("requestHost" to requestHost, "requestName" to requestName, "requestId" to requestId, "type" to type.value, "code" to code, "description" to description, "additionalData" to additionalData, "_meta" to (buildMeta(1, mapOf<String, Any?>()))))
}

public fun reportApiInvalidStatus(
	requestId: String,
	additionalData: String = "no_value",
	orderId: String,
	status: String,
	trust3dsUrl: String
) {
	trackEvent("Error.Api.SubscriptionStatus.InvalidStatus", mapOf<String, Any?>("requestId" to requestId, "additionalData" to additionalData, "orderId" to orderId, "status" to status, "trust3dsUrl" to trust3dsUrl, "_meta" to (buildMeta(1, mapOf<String, Any?>()))))
}

public fun reportApiStatusTimeout(
	requestId: String,
	additionalData: String = "no_value",
	orderId: String
) {
	trackEvent("Error.Api.SubscriptionStatus.Timeout", mapOf<String, Any?>("requestId" to requestId, "additionalData" to additionalData, "orderId" to orderId, "_meta" to (buildMeta(1, mapOf<String, Any?>()))))
}

public fun reportSubscriptionPayInvalid(
	code: String,
	message: String,
	currency: String,
	additionalData: String = "no_value",
	productIdentifier: String
) {
	trackEvent("Error.Subscription.GooglePlay.Pay.Invalid.Unspecify", mapOf<String, Any?>("code" to code, "message" to message, "currency" to currency, "additionalData" to additionalData, "productIdentifier" to productIdentifier, "_meta" to (buildMeta(1, mapOf<String, Any?>()))))
}

public fun reportSubscriptionNotEnoughFunds(
	code: String,
	message: String,
	currency: String,
	additionalData: String = "no_value",
	productIdentifier: String
) {
	trackEvent("Error.Subscription.GooglePlay.Pay.NotEnoughFunds", mapOf<String, Any?>("code" to code, "message" to message, "currency" to currency, "additionalData" to additionalData, "productIdentifier" to productIdentifier, "_meta" to (buildMeta(1, mapOf<String, Any?>()))))
}

public fun reportSubscriptionPayOtherError(
	code: String,
	message: String,
	currency: String,
	additionalData: String = "no_value",
	productIdentifier: String
) {
	trackEvent("Error.Subscription.GooglePlay.Pay.OtherError", mapOf<String, Any?>("code" to code, "message" to message, "currency" to currency, "additionalData" to additionalData, "productIdentifier" to productIdentifier, "_meta" to (buildMeta(1, mapOf<String, Any?>()))))
}

public fun reportSubscriptionInvalidProductIds(
	code: String,
	message: String,
	currency: String,
	additionalData: String = "no_value",
	invalidProductIds: List<*>
) {
	// This mirrors the transaction-side product fetch report under a subscription event name.
	trackEvent("Error.Subscription.GooglePlay.Products.Fetch.InvalidProductIds", mapOf<String, Any?>("code" to code, "message" to message, "currency" to currency, "additionalData" to additionalData, "invalidProductIds" to invalidProductIds, "_meta" to (buildMeta(1, mapOf<String, Any?>()))))
}

public fun reportSubmitReceiptFailed(
	requestId: String,
	additionalData: String = "no_value",
	transactionIdentifier: String,
	orderId: String
) {
	trackEvent("Error.Subscription.Mediabilling.InApp.SubmitReceipt.SubmitingFailed", mapOf<String, Any?>("requestId" to requestId, "additionalData" to additionalData, "transactionIdentifier" to transactionIdentifier, "orderId" to orderId, "_meta" to (buildMeta(1, mapOf<String, Any?>()))))
}

public fun reportSubmitReceiptUnexpectedStatus(
	requestId: String,
	additionalData: String = "no_value",
	transactionIdentifier: String,
	productIdentifier: String,
	status: String
) {
	trackEvent("Error.Subscription.Mediabilling.InApp.SubmitReceipt.UnexpectedStatus", mapOf<String, Any?>("requestId" to requestId, "additionalData" to additionalData, "transactionIdentifier" to transactionIdentifier, "productIdentifier" to productIdentifier, "status" to status, "_meta" to (buildMeta(1, mapOf<String, Any?>()))))
}

public fun reportSubmitOrderSuccessWithoutOrderId(
	requestId: String,
	additionalData: String = "no_value",
	paymentOptionIdentifier: String,
	paymentMethodIdentifier: String
) {
	trackEvent("Error.Subscription.Mediabilling.Native.SubmitOrder.SuccessWithoutOrderId", mapOf<String, Any?>("requestId" to requestId, "additionalData" to additionalData, "paymentOptionIdentifier" to paymentOptionIdentifier, "paymentMethodIdentifier" to paymentMethodIdentifier, "_meta" to (buildMeta(1, mapOf<String, Any?>()))))
}

public fun reportInvoiceStatusUnexpected(
	requestId: String,
	additionalData: String,
	sessionId: String,
	invoiceId: String,
	status: String,
	silent: Boolean
) {
	// silent is interpolated into "true" or "false", so this key carries a string rather than a
	// Boolean.
	trackEvent("Error.Subscription.Selrelia.Native.Invoice.GetStatus.UnexpectedStatus", mapOf<String, Any?>("requestId" to requestId, "additionalData" to additionalData, "sessionId" to sessionId, "invoiceId" to invoiceId, "status" to status, "silent" to "$silent", "_meta" to (buildMeta(1, mapOf<String, Any?>()))))
}

/**
 * Both parameters are required. Before trackEvent adds the shared parameters, the payload holds
 * only requestId, additionalData and _meta.
 */
public fun reportEmptyPaymentMethods(requestId: String, additionalData: String) {
	trackEvent("Error.Subscription.Selrelia.OfferDetails.EmptyPaymentMethods", mapOf<String, Any?>("requestId" to requestId, "additionalData" to additionalData, "_meta" to (buildMeta(1, mapOf<String, Any?>()))))
}

public fun reportInvalidWidgetUrl(requestId: String, additionalData: String) {
	trackEvent("Error.Subscription.Selrelia.OfferDetails.InvalidWidgetUrl", mapOf<String, Any?>("requestId" to requestId, "additionalData" to additionalData, "_meta" to (buildMeta(1, mapOf<String, Any?>()))))
}

public fun reportOfferDetailsNullSilent(
	requestId: String,
	additionalData: String = "no_value",
	target: String,
	sessionId: String
) {
	trackEvent("Error.Subscription.Selrelia.OfferDetails.NullSilent", mapOf<String, Any?>("requestId" to requestId, "additionalData" to additionalData, "target" to target, "sessionId" to sessionId, "_meta" to (buildMeta(1, mapOf<String, Any?>()))))
}

public fun reportOffersEmptyList(
	requestId: String,
	additionalData: String = "no_value",
	target: String,
	reason: String
) {
	// reason and target are passed through verbatim; no set of allowed values is enforced here.
	trackEvent("Error.Subscription.Selrelia.Offers.EmptyList", mapOf<String, Any?>("requestId" to requestId, "additionalData" to additionalData, "target" to target, "reason" to reason, "_meta" to (buildMeta(1, mapOf<String, Any?>()))))
}

/**
 * Builds the nested metadata block, e.g. buildMeta(1, emptyMap) gives {"event": {"version": 1},
 * "interfaces": {}}. Every reporter in this class passes version 1 and an empty interfaces map.
 */
private fun buildMeta(version: Int, interfaces: Map<String, Any?>): Map<String, Any?> {
	return hashMapOf<String, Any?>("event" to (hashMapOf<String, Any?>("version" to version)), "interfaces" to interfaces)
}

// Merges the event parameters with the global and platform parameters before tracking
private fun trackEvent(name: String, params: Map<String, Any?>) {
	// A new map per call leaves the caller's read-only params untouched.
	val audiences: MutableMap<String, Any?> = HashMap<String, Any?>()
	// Order matters because putAll overwrites equal keys: event parameters go in first and lose to
	// global ones, which in turn lose to platform ones. For example, if both the event and the
	// global parameters held "requestId", the global value would be sent.
	audiences.putAll(params)
	audiences.putAll(globalParamsProvider.globalParams.params)
	audiences.putAll(platformParamsProvider.platformParams.params)
	// The tracker receives the merged HashMap, so the key order of the event map is not kept.
	eventTracker.trackEvent(name, audiences)
}

/**
 * Each constant carries the string sent under "type". Reports contain these values, not the
 * constant names, so changing a value changes the recorded data.
 */
public enum class RequestErrorType(public val value: String) {

Network("network"),
NetworkUnknown("networkUnknown"),
Ssl("ssl"),
Http("http"),
Parse("parse"),
Unknown("unknown");

}
}
