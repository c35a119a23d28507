/*
 * Runs card binding for a payment screen by passing each presenter request either to the card
 * binder model or to the binding service, then reporting back through a ResultCallback. Every
 * service call moves its result and its error onto the main thread before it calls the callback. A
 * card binding takes two steps: startBinding stores the caller's callback and shows progress, then
 * completeBinding takes that callback, clears it and hands the card to the model through
 * BindingCompletion. The stored callback is the state these two calls share, so startBinding must
 * run first, and only one binding can be pending at a time.
 */
package payment.binding

import android.content.SharedPreferences
import android.net.Uri
import api.PaymentApi
import app.payment2.BindingMapper
import app.payment2.ResultCallback
import app.paymentcore.ThreadUtils
import app.payment8.AuthState
import app.payment8.BoundSbpToken
import app.payment8.ChallengeInfo
import app.payment8.PaymentError
import app.payment8.PaymentScreen
import app.payment8.QrcInfo
import app.payment8.SessionToken
import com.yandex.xplat.common.DefaultUri
import com.yandex.xplat.common.O0_2
import com.yandex.xplat.common.i1_2
import experiments.ExperimentFlags
import payment.BankCard
import payment.CardBindingApi
import payment.SbpRedirectListener

/**
 * Контроллер сценария привязки карты через обычный сценарий привязки и 3ds
 */
class CardBindingController(
    private val bindingModel: CardBinder,
    private val sbpBindingService: CardBindingApi,
    private val callbacks: PaymentScreen,
    private val sharedPreferences: SharedPreferences
) : PaymentApi.Presenter {

    /**
     * Callback of the pending binding, kept from startBinding until completeBinding; null means no
     * binding is pending.
     */
    private var bindCompletion: ResultCallback? = null
    /**
     * When the extended-binding experiment is off, this flag chooses between bindCard and
     * verifyCard in completeBinding.
     */
    private var firstBinding = true

    override fun deleteToken(tokenId: String, completion: ResultCallback) {
        sbpBindingService.deleteToken(tokenId)
            .h {
                // Both outcomes are posted to the main thread, so the callback may update the
                // screen directly.
                ThreadUtils.runOnMainThread {
                    O0_2.a()
                    completion.onSuccess(Unit)
                }
            }
            .c { error ->
                ThreadUtils.runOnMainThread {
                    completion.onFailure(PaymentError.fromError(error))
                }
            }
    }

    override fun bindNewCard(cardId: SessionToken, completion: ResultCallback) {
        // The completion is wrapped in BindingCompletion, so the caller hears only about a bound
        // card or an error, while 3DS and idle states act on the screen.
        bindingModel.refreshCard(cardId.value, BindingCompletion(callbacks, completion))
    }

    override fun refreshCard(cardId: SessionToken, completion: ResultCallback) {
        // The raw callback is passed here, so the model's result reaches the caller without
        // BindingCompletion's state handling.
        bindingModel.getCardInfo(cardId.value, completion)
    }

    override fun cancel() {
        // The local model state is reset first, then the service's own work is cancelled.
        bindingModel.resetToIdleState()
        sbpBindingService.cancel()
    }

    override fun startBinding(completion: ResultCallback) {
        // A second start while one is pending fails at once and keeps the first callback in place.
        if (bindCompletion != null) {
            completion.onFailure(PaymentError.fromMessage("Failed to bind card. \"bindCompletion\" is not null"))
            return
        }
        bindCompletion = completion
        firstBinding = true
        callbacks.showProgress()
    }

    override fun startSbpBinding(redirectUrl: String, sbpHandler: (QrcInfo) -> Unit, completion: ResultCallback) {
        sbpBindingService.startSbpBinding(redirectUrl, object : SbpRedirectListener {
            override fun onRedirect(redirectUrl: i1_2, qrcId: String) {
                ThreadUtils.runOnMainThread {
                    // The redirect link and QR id reach the caller on the main thread, while the
                    // bound token arrives later and separately through completion.
                    sbpHandler(QrcInfo((redirectUrl as DefaultUri).b(), qrcId))
                }
            }
        }).h { result ->
            ThreadUtils.runOnMainThread {
                completion.onSuccess(BoundSbpToken(result.tokenId, result.bindingId))
            }
        }.c { error ->
            ThreadUtils.runOnMainThread {
                completion.onFailure(PaymentError.fromError(error))
            }
        }
    }

    override fun verifyCode(
        tokenId: String,
        verificationId: String,
        guess: String,
        method: ChallengeInfo.PaymentMethodType,
        completion: ResultCallback
    ) {
        // BindingMapper converts the screen's method type into the service's type and maps the
        // service's result back for the caller.
        sbpBindingService.verifyCode(tokenId, verificationId, guess, BindingMapper.toApiMethodType(method))
            .h { result -> ThreadUtils.runOnMainThread { completion.onSuccess(BindingMapper.mapVerifyResult(result)) } }
            .c { error -> ThreadUtils.runOnMainThread { completion.onFailure(PaymentError.fromError(error)) } }
    }

    override fun resendCode(tokenId: String, verificationId: String, completion: ResultCallback) {
        sbpBindingService.resendCode(tokenId, verificationId)
            .h { result ->
                ThreadUtils.runOnMainThread {
                    completion.onSuccess(BindingMapper.mapResendResult(result))
                }
            }.c { error ->
                ThreadUtils.runOnMainThread {
                    completion.onFailure(PaymentError.fromError(error))
                }
            }
    }

    /**
     * Обработать результат бизнес логики привязки и отдать ответ в колбек
     */
    private class BindingCompletion(
        private val callbacks: PaymentScreen,
        private val completion: ResultCallback
    ) : ResultCallback {
        override fun onFailure(error: PaymentError) {
            handleError(error)
        }

        override fun onSuccess(value: AuthState) {
            handleResult(value)
        }

        private fun handleError(error: PaymentError) {
            completion.onFailure(error)
        }

        /**
         * Only BoundCardState calls the completion. For Challenge3dsState the screen opens the URL
         * with its trusted URLs, and for IdleState the screen closes; in both cases the caller's
         * callback is not called.
         */
        private fun handleResult(value: AuthState) {
            when (value) {
                is AuthState.Challenge3dsState -> {
                    callbacks.showRedirect(Uri.parse(value.url), value.trustedUrls)
                }
                AuthState.IdleState -> {
                    callbacks.close()
                }
                is AuthState.BoundCardState -> {
                    completion.onSuccess(value.boundCard)
                }
            }
        }
    }

    /**
     * Продолжить привязку с переданной картой
     */
    fun completeBinding(card: BankCard, confirmationValue: String?, confirmationExtra: String?) {
        // Clearing the field before calling the model means a repeated completeBinding for the
        // same start does nothing, and startBinding is allowed again.
        val bindCompletion = bindCompletion ?: return
        this.bindCompletion = null

        // With the experiment on, the confirmation values go to confirmCard; with it off, they are
        // ignored.
        if (ExperimentFlags.isExtendedBindingEnabled()) {
            bindingModel.confirmCard(card, confirmationValue, confirmationExtra, BindingCompletion(callbacks, bindCompletion))
        } else {
            if (firstBinding) {
                bindingModel.bindCard(card, BindingCompletion(callbacks, bindCompletion))
            } else {
                bindingModel.verifyCard(card, BindingCompletion(callbacks, bindCompletion))
            }
        }

        firstBinding = true
    }
}
