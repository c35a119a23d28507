/*
 * Caches the payment library's payment method identifier strings in private static fields, copied
 * once from PaymentMethodIds.Companion during class initialisation, and hands them out through
 * static getters. No setter exists, so after initialisation the values stay fixed for the life of
 * the class.
 */
package app.payment8;

import payment.PaymentMethodIds;

public abstract class PaymentMethodValues {
    private static final String googlePayId;
    private static final String sbpId;
    private static final String newSbpTokenId;
    private static final String newCardId;
    private static final String cashId;
    private static final String challengePollingId;
    private static final String splitId;
    private static final String emptyId;

    static {
        // The static block runs once, on the first call to any getter, so each field keeps
        // whatever reference the companion returned at that moment; later changes on the companion
        // side are not seen here.
        PaymentMethodIds.Companion companion = PaymentMethodIds.Companion;
        googlePayId = companion.getGooglePay();
        sbpId = companion.getSbpId();
        newSbpTokenId = companion.getNewSbpTokenId();
        newCardId = companion.getNewCard();
        cashId = companion.getCash();
        challengePollingId = companion.getChallengePollingId();
        splitId = companion.getSplitId();
        emptyId = "";
    }

    /**
     * Each getter returns its cached reference without calling the companion again, e.g.
     * getNewCard returns what companion.getNewCard() gave during initialisation.
     */
    public static final String getCash() {
        return cashId;
    }

    public static final String getChallengePollingId() {
        return challengePollingId;
    }

    public static final String getGooglePay() {
        return googlePayId;
    }

    public static final String getNewCard() {
        return newCardId;
    }

    public static final String getNewSbpTokenId() {
        return newSbpTokenId;
    }

    public static final String getSbpId() {
        return sbpId;
    }

    public static final String getSplitId() {
        return splitId;
    }
}
