/*
 * Turns a payment failure reason for an offer into error screen content: title, subtitle, an
 * optional hint, buttons and an error code. createView is the entry point. It branches on the
 * PaymentSelection subtype. Backend codes go through forErrorCode, and Google Play billing kinds
 * are mapped inline. The remaining reasons fall to unexpectedError, which chooses a variant by the
 * offer's vendor. Each screen method passes the offer and strings to PaymentErrorContent.create
 * and fills in the builder block. applyDefaults holds the settings shared by several Google Play
 * cases.
 */
package app.offer

import app.error.BillingErrorType
import app.error.PaymentErrorCode
import app.offer.PaymentErrorButtonContent.ClickAction
import app.resources2.ResourceIds
import com.yandex.plus.pay.api.model.PlusPayDorsaRen.Offer
import com.yandex.plus.pay.ui.core.api.common.PlusPayStrings
import plus.payment.selection.PaymentSelection

/**
 * strings is the only state. It is passed to every PaymentErrorContent.create call and indexed by
 * hintContent.
 */
class PaymentErrorMapper(private val strings: PlusPayStrings) : OfferViewFactory {

	// The vendor is taken from the tariff offer, or else from the first option offer.
	private fun unexpectedError(offer: Offer): PaymentErrorContent {
		val vendor = offer.tariffOffer?.vendor ?: offer.optionOffers.firstOrNull()?.vendor
		// The when has no else, so a new Offer.Vendor value won't compile until it gets a branch.
		// Example: tariffOffer is null and the first option offer is NATIVE, so the native screen
		// is used, with a hint plus RETRY and CHANGE_PAYMENT_METHOD; GOOGLE_PLAY or UNKNOWN get
		// the common screen with RETRY only.
		return when (vendor) {
			// Vendor is null when tariffOffer is null and optionOffers is empty.
			null -> unexpectedCommonError(offer)
			Offer.Vendor.UNKNOWN -> unexpectedCommonError(offer)
			Offer.Vendor.NATIVE -> unexpectedNativeError(offer)
			Offer.Vendor.GOOGLE_PLAY -> unexpectedCommonError(offer)
		}
	}

	/**
	 * This has the same title, subtitle, hint and buttons as invalidXrfToken and unknownError;
	 * only the error code differs.
	 */
	private fun unexpectedNativeError(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		title = ResourceIds.payment_error_title
		subtitle = ResourceIds.payment_error_subtitle
		hint = hintContent(ResourceIds.payment_error_hint_title, ResourceIds.payment_error_hint_description)
		addButton(ClickAction.RETRY)
		addButton(ClickAction.CHANGE_PAYMENT_METHOD)
		errorCode = "P000"
	}

	/**
	 * It shares code P000 with the native variant, so the code alone does not tell which of the
	 * two screens was shown.
	 */
	private fun unexpectedCommonError(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		title = ResourceIds.payment_unexpected_error_title
		subtitle = ResourceIds.payment_unexpected_error_subtitle
		addButton(ClickAction.RETRY)
		errorCode = "P000"
	}

	private fun paymentTimeout(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		title = ResourceIds.payment_fail_3ds_timeout_title
		subtitle = ResourceIds.payment_fail_3ds_timeout_subtitle
		addButton(ClickAction.RETRY)
		errorCode = "P003"
	}

	private fun fail3ds(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		title = ResourceIds.payment_fail_3ds_title
		subtitle = ResourceIds.payment_fail_3ds_subtitle
		addButton(ClickAction.RETRY)
		errorCode = "P004"
	}

	private fun authReject(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		title = ResourceIds.payment_fail_auth_title
		subtitle = ResourceIds.payment_fail_auth_subtitle
		addButton(ClickAction.RETRY)
		addButton(ClickAction.CHANGE_PAYMENT_METHOD)
		errorCode = "P014"
	}

	private fun userCancelled(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		title = ResourceIds.payment_fail_user_cancelled_title
		subtitle = ResourceIds.payment_fail_user_cancelled_subtitle
		addButton(ClickAction.RETRY)
		errorCode = "P007"
	}

	private fun notEnoughFunds(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		title = ResourceIds.payment_fail_not_enough_funds_title
		subtitle = ResourceIds.payment_fail_not_enough_funds_subtitle
		hint = hintContent(ResourceIds.payment_fail_not_enough_funds_hint_title, ResourceIds.payment_fail_not_enough_funds_hint_description)
		addButton(ClickAction.RETRY)
		addButton(ClickAction.CHANGE_PAYMENT_METHOD)
		errorCode = "P010"
	}

	private fun invalidXrfToken(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		title = ResourceIds.payment_error_title
		subtitle = ResourceIds.payment_error_subtitle
		hint = hintContent(ResourceIds.payment_error_hint_title, ResourceIds.payment_error_hint_description)
		addButton(ClickAction.RETRY)
		addButton(ClickAction.CHANGE_PAYMENT_METHOD)
		errorCode = "P011"
	}

	private fun expiredCard(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		title = ResourceIds.payment_fail_expired_card_title
		subtitle = ResourceIds.payment_fail_expired_card_subtitle
		addButton(ClickAction.CHANGE_PAYMENT_METHOD)
		errorCode = "P006"
	}

	private fun blacklisted(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		title = ResourceIds.payment_fail_blacklisted_title
		subtitle = ResourceIds.payment_fail_blacklisted_subtitle
		addButton(ClickAction.CHANGE_PAYMENT_METHOD)
		errorCode = "P005"
	}

	private fun operationCancelled(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		title = ResourceIds.payment_fail_operation_cancelled_title
		subtitle = ResourceIds.payment_fail_operation_cancelled_subtitle
		addButton(ClickAction.RETRY)
		addButton(ClickAction.CHANGE_PAYMENT_METHOD)
		errorCode = "P012"
	}

	private fun transactionNotPermitted(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		title = ResourceIds.payment_fail_transaction_not_permitted_title
		subtitle = ResourceIds.payment_fail_transaction_not_permitted_subtitle
		addButton(ClickAction.CHANGE_PAYMENT_METHOD)
		errorCode = "P016"
	}

	private fun timeoutNoSuccess(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		title = ResourceIds.payment_fail_timeout_no_success_title
		subtitle = ResourceIds.payment_fail_timeout_no_success_subtitle
		addButton(ClickAction.RETRY)
		errorCode = "P015"
	}

	private fun limitExceeded(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		title = ResourceIds.payment_fail_limit_exceeded_title
		subtitle = ResourceIds.payment_fail_limit_exceeded_subtitle
		addButton(ClickAction.CHANGE_PAYMENT_METHOD)
		// Unlike the other two-button screens, CHANGE_PAYMENT_METHOD is added before RETRY here.
		addButton(ClickAction.RETRY)
		errorCode = "P034"
	}

	private fun restrictedCard(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		title = ResourceIds.payment_fail_restricted_card_title
		subtitle = ResourceIds.payment_fail_restricted_card_subtitle
		addButton(ClickAction.CHANGE_PAYMENT_METHOD)
		errorCode = "P008"
	}

	private fun billingUnavailable(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		// errorCode is set after applyDefaults, so the code is the only thing that differs between
		// the screens built this way.
		applyDefaults()
		errorCode = "GP001"
	}

	private fun productUnavailable(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		applyDefaults()
		errorCode = "GP002"
	}

	private fun purchaseUnspecifiedState(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		applyDefaults()
		errorCode = "GP003"
	}

	/**
	 * It reuses the backend not-enough-funds title and subtitle, but unlike notEnoughFunds it has
	 * no hint and offers RETRY only.
	 */
	private fun billingNotEnoughFunds(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		title = ResourceIds.payment_fail_not_enough_funds_title
		subtitle = ResourceIds.payment_fail_not_enough_funds_subtitle
		addButton(ClickAction.RETRY)
		errorCode = "GP005"
	}

	private fun billingInternalError(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		applyDefaults()
		errorCode = "GP004"
	}

	/**
	 * Both PaymentSelection.Connection and the Google Play CONNECTION_ERROR kind reach this
	 * method, so both show F520.
	 */
	private fun connectionError(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		title = ResourceIds.payment_connection_error_title
		subtitle = ResourceIds.payment_connection_error_subtitle
		addButton(ClickAction.RETRY)
		errorCode = "F520"
	}

	private fun unknownError(offer: Offer) = PaymentErrorContent.create(offer, strings) {
		title = ResourceIds.payment_error_title
		subtitle = ResourceIds.payment_error_subtitle
		hint = hintContent(ResourceIds.payment_error_hint_title, ResourceIds.payment_error_hint_description)
		addButton(ClickAction.RETRY)
		addButton(ClickAction.CHANGE_PAYMENT_METHOD)
		errorCode = "P023"
	}

	/**
	 * As a builder extension it can only run inside a create block. It sets neither errorCode nor
	 * hint, leaving those to the caller. billingUnavailable, productUnavailable,
	 * purchaseUnspecifiedState and billingInternalError use it.
	 */
	private fun PaymentErrorContentBuilder.applyDefaults() {
		title = ResourceIds.payment_error_common_title
		subtitle = ResourceIds.payment_error_common_subtitle
		addButton(ClickAction.RETRY)
	}

	/**
	 * This is an expression-body when over PaymentErrorCode with no else, so a new enum value
	 * breaks the build until it is mapped here. UNEXPECTED is the only code whose screen depends
	 * on the offer's vendor; each other code maps to one fixed screen.
	 */
	private fun forErrorCode(offer: Offer, errorCode: PaymentErrorCode) = when (errorCode) {
		PaymentErrorCode.PAYMENT_TIMEOUT -> paymentTimeout(offer)
		PaymentErrorCode.FAIL_3DS -> fail3ds(offer)
		PaymentErrorCode.AUTH_REJECT -> authReject(offer)
		PaymentErrorCode.USER_CANCELLED -> userCancelled(offer)
		PaymentErrorCode.NOT_ENOUGH_FUNDS -> notEnoughFunds(offer)
		PaymentErrorCode.INVALID_XRF_TOKEN -> invalidXrfToken(offer)
		PaymentErrorCode.EXPIRED_CARD -> expiredCard(offer)
		PaymentErrorCode.BLACKLISTED -> blacklisted(offer)
		PaymentErrorCode.OPERATION_CANCELLED -> operationCancelled(offer)
		PaymentErrorCode.TRANSACTION_NOT_PERMITTED -> transactionNotPermitted(offer)
		PaymentErrorCode.TIMEOUT_NO_SUCCESS -> timeoutNoSuccess(offer)
		PaymentErrorCode.LIMIT_EXCEEDED -> limitExceeded(offer)
		PaymentErrorCode.UNEXPECTED -> unexpectedError(offer)
		PaymentErrorCode.RESTRICTED_CARD -> restrictedCard(offer)
		PaymentErrorCode.UNKNOWN -> unknownError(offer)
	}

	/**
	 * The when is the returned expression and has no else, so every PaymentSelection case must be
	 * covered. For Backend, kind is a PaymentErrorCode; for GooglePlay, kind is matched against
	 * BillingErrorType values.
	 */
	override fun createView(offer: Offer, reason: PaymentSelection): PaymentErrorContent {
		return when (reason) {
			is PaymentSelection.Backend -> forErrorCode(offer, reason.kind)
			is PaymentSelection.Connection -> connectionError(offer)
			is PaymentSelection.GooglePlay -> when (reason.kind) {
				// This inner when is also exhaustive over BillingErrorType, so a new billing kind
				// must be added here.
				BillingErrorType.BILLING_UNAVAILABLE -> billingUnavailable(offer)
				BillingErrorType.PRODUCT_UNAVAILABLE -> productUnavailable(offer)
				BillingErrorType.PURCHASE_UNSPECIFIED_STATE -> purchaseUnspecifiedState(offer)
				BillingErrorType.NOT_ENOUGH_FUNDS -> billingNotEnoughFunds(offer)
				BillingErrorType.BILLING_INTERNAL_ERROR -> billingInternalError(offer)
				BillingErrorType.CONNECTION_ERROR -> connectionError(offer)
			}

			// Unexpected, Unauthorized and any PaymentMethodSelection are not told apart. They all
			// get the vendor-based unexpected screen with code P000.
			PaymentSelection.Unexpected,
			PaymentSelection.Unauthorized,
			is PaymentSelection.PaymentMethodSelection -> {
				unexpectedError(offer)
			}
		}
	}

	/**
	 * Both ids are looked up through strings right away, so the hint carries text. Title and
	 * subtitle are assigned to the builder as resource ids instead.
	 */
	private fun hintContent(title: Int, description: Int): PaymentErrorHintContent {
		return PaymentErrorHintContent(
			title = strings[title],
			description = strings[description]
		)
	}
}
