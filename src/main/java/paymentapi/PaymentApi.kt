package paymentapi

import app.model.Qrc
import app.payment2.ResultCallback
import app.payment8.AppOption
import app.payment8.BoundSbpToken
import app.payment8.BoundCard
import app.payment8.ChallengeInfo
import app.payment8.ChallengeResultInfo
import app.payment8.PaymentDetails
import app.payment8.PaymentError
import app.payment8.Outcome
import app.payment8.PaymentMethod
import app.payment8.PaymentParams
import app.payment8.ProcessingResult
import app.payment8.UrlCallback
import com.yandex.xplat.common.StorageException
import model.ResendResult
import payment.BankCard

/**
 * The payment kit's API as the screens and the payment coordinator hold it (its callers import it
 * as paymentapi., api., app.api., app.payment., app.paymentapi. and sbppay.PaymentApi and hand one
 * to another, so it is one type). Only the parts whose members its callers show are here: a
 * started payment, a wallet's payment flow, the card binding, the SBP bank lists, the SBP token
 * binding and its challenge.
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

    /** The payer's methods the backend lists (its cards, SBP tokens, SBP when offered); blocks, so it runs off the main thread. */
    fun fetchMethods(): Outcome<List<PaymentMethod>>

    /** The unbinding of the payer's cards and SBP tokens (the method list's edit mode). */
    fun cardsApi(): CardsApi

    interface CardsApi {
        /** Unbinds the card [cardId]; [completion] gets when it is done, or the error. */
        fun unbindCard(cardId: String, completion: ResultCallback<Unit, PaymentError>)

        /** Unbinds the SBP token [tokenId]; [completion] gets when it is done, or the error. */
        fun unbindInstallment(tokenId: String, completion: ResultCallback<Unit, PaymentError>)
    }

    /** The bank apps installed on the device that pay by SBP (the SBP bank list, ResolveInfoAppOption each). */
    fun fetchInstalledBanks(completion: ResultCallback<List<AppOption>, PaymentError>)

    /** The whole SBP bank list (IconAppOption each). */
    fun fetchFullBankList(completion: ResultCallback<List<AppOption>, PaymentError>)

    /** The SBP bank list for binding a token: trusted are the banks that bind tokens. */
    fun fetchBankListForToken(completion: ResultCallback<List<AppOption>, PaymentError>)

    /** The whole SBP bank list with the banks' icons (SbpLinkResolver). */
    fun loadBankApps(completion: ResultCallback<List<AppOption.IconAppOption>, PaymentError>)

    /** The SBP token binding of the bank choice (SbpViewModel). */
    fun bindingApi(): BindingApi

    interface BindingApi {
        /**
         * Binds an SBP token in the bank's app ([tokenId]: the token to bind again, empty for a new
         * one): [qrcCallback] gets the bank's link, [completion] the bound token once the payment
         * backend says so, or the error.
         */
        fun bindToken(tokenId: String, qrcCallback: (Qrc) -> Unit, completion: ResultCallback<BoundSbpToken, PaymentError>)
    }

    /** The SBP token's challenge (ChallengeViewModel): a new code asked for, an answer checked. */
    fun challengeApi(): ChallengeApi

    interface ChallengeApi {
        /** Asks for a new code of the token [methodId]'s challenge, sent to [phone]; [completion] gets when the next may be asked. */
        fun resendChallenge(methodId: String, phone: String, completion: ResultCallback<ResendResult, PaymentError>)

        /** Checks [code], the answer to the token [methodId]'s challenge of [type]; [completion] gets whether it was right and the attempts left. */
        fun verifyChallenge(
            methodId: String,
            phone: String,
            code: String,
            type: ChallengeInfo.PaymentMethodType,
            completion: ResultCallback<ChallengeResultInfo, PaymentError>,
        )
    }

    /**
     * Creates the payment of the order [purchaseToken] stands for; [completion] gets it once the
     * backend knows the order. [allowRedirect]: whether a bank's 3DS page may open (through the
     * payment's QRC callback); without, a payment the bank asks one for fails.
     */
    fun createPayment(purchaseToken: String, allowRedirect: Boolean = true, completion: ResultCallback<Payment, PaymentError>)

    /** A payment of one order, created for its token: paid with a method, or cancelled. */
    interface Payment {
        /** Pays with [method]; [completion] gets the backend's final processing result. */
        fun pay(method: PaymentMethod, currency: String?, completion: ResultCallback<ProcessingResult, PaymentError>)

        /** Where an SBP or wallet payment sends the bank's page (the url and its QR code id). */
        fun setQrcCallback(callback: UrlCallback)

        fun cancel()
    }

    /** A loaded payment as the method choice (TransferRepository) keeps it: its methods and settings. */
    class PaymentResult internal constructor(private val methods: List<PaymentMethod>, private val config: PaymentParams) {
        fun methods(): List<PaymentMethod> = methods

        internal fun config(): PaymentParams = config
    }

    /** A wallet's own payment step: it gives the payment token for [orderDetails]. */
    interface PaymentFlow {
        fun startPayment(orderDetails: PaymentDetails, completion: ResultCallback<String, StorageException>)
    }
}
