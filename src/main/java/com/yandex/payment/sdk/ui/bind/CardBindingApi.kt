/*
 * Keeps the card the form last set and sends it for binding: subscribe binds that card and reports
 * its payment method id, getCard asks the backend whether an already bound card passed
 * verification. Both switch to the main handler before calling completion, on success and failure
 * alike, so setCard has to come before subscribe.
 */
package com.yandex.payment.sdk.ui.bind

import app.payment2.MainHandler
import app.payment2.ResultCallback
import app.payment8.BoundCard
import app.payment8.PaymentError
import payment.BankCard
import payment.BindCardRequest2
import payment.PaymentBindingClient
import payment.PaymentClient
import payment.VerificationCheckRequest
import paymentapi.PaymentApi

/**
 * The card screen's binding (PaymentApi.CardApi): the card the form entered is bound at the card
 * processing backend (bind_card) for the payer, a bound card is checked at the mobile backend
 * (v2/check_verification). Answers come on the main thread, where the screen's states live.
 */
internal class CardBindingApi(
    private val bindingClient: PaymentBindingClient,
    private val client: PaymentClient,
    private val oauthToken: String?,
    private val serviceToken: String,
    private val regionId: Int,
) : PaymentApi.CardApi {

    /**
     * Null until the form sets a card, or again after setCard(null); subscribe reads it when it is
     * called.
     */
    private var card: BankCard? = null

    override fun setCard(card: BankCard?) {
        this.card = card
    }

    override fun subscribe(completion: ResultCallback<BoundCard, PaymentError>) {
        // With no card set, the completion gets an internal error at once, on the caller's thread,
        // and nothing is sent.
        val card = card ?: return completion.onError(PaymentError.createInternalError("No valid card entered"))
        // The bound card carries only the backend's payment method id; its second field stays
        // null.
        bindingClient.bindNewCard(
            BindCardRequest2(oauthToken, serviceToken, card.cardNumber, card.expirationMonth, card.expirationYear, card.cvn, regionId)
        ).then({ bound -> MainHandler.handler().post { completion.onSuccess(BoundCard(bound.paymentMethodId, null)) } },
            { error -> MainHandler.handler().post { completion.onError(PaymentError.createFromLibraryError(error)) } })
    }

    override fun getCard(cardId: String, completion: ResultCallback<BoundCard, PaymentError>) {
        client.checkVerification(VerificationCheckRequest(cardId)).then({ response ->
            MainHandler.handler().post {
                // Any status but "success" becomes an unknown mobile-backend error whose code
                // falls back to the status, e.g. status "failed" with no code gives code "failed".
                if (response.status == "success") completion.onSuccess(BoundCard(cardId, null))
                else completion.onError(PaymentError(
                    PaymentError.ErrorKind.unknown, PaymentError.ErrorTrigger.mobileBackend, null, response.status,
                    response.code ?: response.status, null
                ))
            }
        }, { error -> MainHandler.handler().post { completion.onError(PaymentError.createFromLibraryError(error)) } })
    }
}
