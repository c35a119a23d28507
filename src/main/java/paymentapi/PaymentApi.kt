package paymentapi

import app.payment2.ResultCallback
import app.payment8.BoundCard
import app.payment8.PaymentDetails
import app.payment8.PaymentError
import app.payment8.PaymentMethod
import app.payment8.ProcessingResult
import app.payment8.UrlCallback
import com.yandex.xplat.common.StorageException
import payment.BankCard

/**
 * The payment kit's API as the screens and the payment coordinator hold it (its callers import it
 * as paymentapi., api., app.api., app.payment., app.paymentapi. and sbppay.PaymentApi and hand one
 * to another, so it is one type). Only the parts whose members its callers show are here: a
 * started payment, a wallet's payment flow and the card binding.
 */
interface PaymentApi {

    /** The card binding of the card screen (CardBindFragment). */
    fun getCardApi(): CardApi

    /** Binds the card the card form entered, or checks a bound one. */
    interface CardApi {
        /** The card the form holds: null until its number, expiry and CVN pass their checks. */
        fun setCard(card: BankCard?)

        /** Binds the card the form holds; [completion] gets the bound card or the error. */
        fun subscribe(completion: ResultCallback<BoundCard, PaymentError>)

        /** Checks the bound card [cardId] (its verification id); [completion] gets it or the error. */
        fun getCard(cardId: String, completion: ResultCallback<BoundCard, PaymentError>)
    }

    /** A payment of one order, created for its token: paid with a method, or cancelled. */
    interface Payment {
        /** Pays with [method]; [completion] gets the backend's final processing result. */
        fun pay(method: PaymentMethod, currency: String?, completion: ResultCallback<ProcessingResult, PaymentError>)

        /** Where an SBP or wallet payment sends the bank's page (the url and its QR code id). */
        fun setQrcCallback(callback: UrlCallback)

        fun cancel()
    }

    /** A wallet's own payment step: it gives the payment token for [orderDetails]. */
    interface PaymentFlow {
        fun startPayment(orderDetails: PaymentDetails, completion: ResultCallback<String, StorageException>)
    }
}
