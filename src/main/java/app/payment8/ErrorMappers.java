/*
 * Converts the payment library's ErrorKind and ErrorTrigger values into this package's
 * PaymentError types through three static methods, each forwarding its argument to one private
 * switch. A single kind can be asked about twice, and the answers differ in coverage: warning
 * gives BindingStatus.warning from toChallengeError but ErrorKind.unknown from toErrorType, while
 * network gives null from the first and ErrorKind.network from the second. No state is shared, so
 * the methods can be called in any order.
 */
package app.payment8;

import payment.ErrorKind;
import payment.ErrorTrigger;
import kotlin.NoWhenBranchMatchedException;

public abstract class ErrorMappers {
    /**
     * Returns null for any kind outside its six cases, whereas the other two methods throw for a
     * constant they do not list.
     */
    public static final PaymentError.BindingStatus toChallengeError(ErrorKind errorKind) {
        return mapChallengeError(errorKind);
    }

    /**
     * Every listed kind yields a non-null PaymentError.ErrorKind, so only toChallengeError needs a
     * null check on its result.
     */
    public static final PaymentError.ErrorKind toErrorType(ErrorKind errorKind) {
        return mapErrorType(errorKind);
    }

    public static final PaymentError.ErrorTrigger toSource(ErrorTrigger errorTrigger) {
        return mapSource(errorTrigger);
    }

    /**
     * A switch on a null enum value throws NullPointerException before any case is tried; the same
     * holds for the other two switches.
     */
    private static final PaymentError.BindingStatus mapChallengeError(ErrorKind errorKind) {
        switch (errorKind) {
            case failed_challenge_no_tries_left:
                return PaymentError.BindingStatus.failedChallengeNoTriesLeft;
            case failed_challenge_unknown:
                return PaymentError.BindingStatus.failedChallengeUnknown;
            case need_to_unbind_sbp_token:
                return PaymentError.BindingStatus.needToUnbingSbpToken;
            case sbp_token_duplicate:
                return PaymentError.BindingStatus.sbpTokenBindingDuplicate;
            case warning:
                return PaymentError.BindingStatus.warning;
            case payment_failed_but_new_attempt_allowed:
                return PaymentError.BindingStatus.payment_failed_but_new_attempt_allowed;
            // Every other kind ends up here, including undefined_challenge and plain kinds such as
            // network, and yields null.
            default:
                return null;
        }
    }

    /**
     * Several kinds share one result, so the mapping cannot be reversed: both authorization kinds
     * give authorization, and unknown plus eight other kinds give unknown.
     */
    private static final PaymentError.ErrorKind mapErrorType(ErrorKind errorKind) {
        switch (errorKind) {
            case unknown:
                return PaymentError.ErrorKind.unknown;
            case internal_error:
                return PaymentError.ErrorKind.internalError;
            case authorization:
                return PaymentError.ErrorKind.authorization;
            case network:
                return PaymentError.ErrorKind.network;
            case card_validation_invalid_argument:
                return PaymentError.ErrorKind.bindingInvalidArgument;
            case fail_3ds:
                return PaymentError.ErrorKind.fail3DS;
            case expired_card:
                return PaymentError.ErrorKind.expiredCard;
            case invalid_processing_request:
                return PaymentError.ErrorKind.invalidProcessingRequest;
            case limit_exceeded:
                return PaymentError.ErrorKind.limitExceeded;
            case not_enough_funds:
                return PaymentError.ErrorKind.notEnoughFunds;
            case payment_authorization_reject:
                return PaymentError.ErrorKind.paymentAuthorizationReject;
            case payment_cancelled:
                return PaymentError.ErrorKind.paymentCancelled;
            case payment_gateway_technical_error:
                return PaymentError.ErrorKind.paymentGatewayTechnicalError;
            case payment_timeout:
                return PaymentError.ErrorKind.paymentTimeout;
            case promocode_already_used:
                return PaymentError.ErrorKind.promocodeAlreadyUsed;
            case restricted_card:
                return PaymentError.ErrorKind.restrictedCard;
            case transaction_not_permitted:
                return PaymentError.ErrorKind.transactionNotPermitted;
            case user_cancelled:
                return PaymentError.ErrorKind.userCancelled;
            case apple_pay:
                return PaymentError.ErrorKind.unknown;
            case google_pay:
                return PaymentError.ErrorKind.googlePay;
            case too_many_cards:
                return PaymentError.ErrorKind.tooManyCards;
            case no_email:
                return PaymentError.ErrorKind.noEmail;
            case passport_account_not_authorized:
                return PaymentError.ErrorKind.passportAccountNotAuthorized;
            // An expired token reports the same result as plain authorization, so the returned
            // value cannot tell the two apart.
            case authorization_expired_token:
                return PaymentError.ErrorKind.authorization;
            // The detail of these seven kinds survives only through toChallengeError, which maps
            // six of them; here each one becomes unknown.
            case failed_challenge_no_tries_left:
                return PaymentError.ErrorKind.unknown;
            case failed_challenge_unknown:
                return PaymentError.ErrorKind.unknown;
            case need_to_unbind_sbp_token:
                return PaymentError.ErrorKind.unknown;
            case sbp_token_duplicate:
                return PaymentError.ErrorKind.unknown;
            case undefined_challenge:
                return PaymentError.ErrorKind.unknown;
            case warning:
                return PaymentError.ErrorKind.unknown;
            case payment_failed_but_new_attempt_allowed:
                return PaymentError.ErrorKind.unknown;
            // Reached only for an ErrorKind constant with no case above, which then throws instead
            // of returning a value.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Five triggers map one-to-one onto PaymentError.ErrorTrigger; any other constant reaches the
     * throwing default.
     */
    private static final PaymentError.ErrorTrigger mapSource(ErrorTrigger errorTrigger) {
        switch (errorTrigger) {
            case internal_sdk:
                return PaymentError.ErrorTrigger.internal;
            case mobile_backend:
                return PaymentError.ErrorTrigger.mobileBackend;
            case diehard:
                return PaymentError.ErrorTrigger.diehard;
            case nspk:
                return PaymentError.ErrorTrigger.nspk;
            case passport:
                return PaymentError.ErrorTrigger.passport;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
