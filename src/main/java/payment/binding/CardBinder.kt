/*
 * Wraps a BindingService so that card binding, confirmation and lookup results reach a
 * ResultCallback as AuthState values or a PaymentError. Each public method starts a service call
 * and chains two blocks. The block on h turns the result's cardId and alias into a BoundCardState.
 * The block on c converts its argument with PaymentError.fromStorageException and calls onError.
 * Intermediate events such as 3-D Secure redirects arrive through ChallengeCallback or
 * BindingStateCallback and report to the same completion, so one completion may be called more
 * than once for a single operation. Every delivery is wrapped in DeviceInfo.someToMain.
 */
package payment.binding

import app.payment2.BindingMapper
import app.payment2.DeviceInfo
import app.payment2.ResultCallback
import app.payment8.AuthState
import app.payment8.BoundCard
import app.payment8.PaymentError
import com.yandex.xplat.common.i1_2
import payment.BankCard
import payment.BindingCallback
import payment.BindingService
import payment.CardBindingManager
import payment.ChallengeListener
import payment.MethodName
import payment.ThreeDsRedirectRequest
import payment.VerificationInfo

/**
 * Turns the ChallengeListener events raised during tokenizeAndBind into AuthState updates on the
 * completion that confirmCard received.
 */
private class ChallengeCallback(
    private val completion: ResultCallback
) : ChallengeListener {

    /**
     * The challenge type string is ignored, and any report of a type sends IdleState.
     */
    override fun onChallengeType(challengeType: String) {
        DeviceInfo.someToMain {
            completion.onSuccess(AuthState.IdleState)
        }
    }

    override fun onChallenge(challenge: MethodName) {
        DeviceInfo.someToMain {
            // Only a ThreeDsRedirectRequest carries a redirect URL and trusted URLs. Any other
            // MethodName produces a Challenge3dsState with an empty URL and no trusted URLs.
            when (challenge) {
                is ThreeDsRedirectRequest ->
                    completion.onSuccess(AuthState.Challenge3dsState(challenge.redirectUrl, challenge.trustedUrls))
                else ->
                    completion.onSuccess(AuthState.Challenge3dsState(""))
            }
        }
    }
}

class CardBinder(private val bindingService: BindingService) {

    /**
     * Reports progress for bindCardWithCallback and getCardInfo. A redirect becomes a
     * Challenge3dsState holding the string from uri.a(), and onDone becomes IdleState.
     */
    private class BindingStateCallback(
        private val completion: ResultCallback
    ) : BindingCallback {

        override fun onChallengeInfo(challengeInfo: VerificationInfo) { }

        override fun onRedirect(uri: i1_2) {
            DeviceInfo.someToMain { completion.onSuccess(AuthState.Challenge3dsState(uri.a())) }
        }

        override fun onDone() {
            DeviceInfo.someToMain { completion.onSuccess(AuthState.IdleState) }
        }
    }

    /**
     * Only disposes the service; despite the name, no IdleState or other update is sent to any
     * completion.
     */
    fun resetToIdleState() {
        bindingService.dispose()
    }

    /**
     * Binds without a progress callback, so completion gets no redirect or IdleState updates. It
     * receives only what the h and c blocks send.
     */
    fun verifyCard(
        card: BankCard,
        completion: ResultCallback
    ) {
        bindingService.bindCard(card)
            .h {
                DeviceInfo.someToMain {
                    completion.onSuccess(
                        AuthState.BoundCardState(
                            BoundCard(it.cardId, it.alias)
                        )
                    )
                }
            }
            .c {
                DeviceInfo.someToMain {
                    completion.onError(PaymentError.fromStorageException(it))
                }
            }
    }

    /**
     * Requires bindingService to be a CardBindingManager, otherwise the cast throws
     * ClassCastException before any request starts. The card is rebuilt with cardId through
     * BindingMapper.withCardId, and code is passed on unchanged; both may be null.
     */
    fun confirmCard(
        card: BankCard,
        cardId: String?,
        code: String?,
        completion: ResultCallback
    ) {
        (bindingService as CardBindingManager).tokenizeAndBind(BindingMapper.withCardId(card, cardId), code, ChallengeCallback(completion))
            .h {
                DeviceInfo.someToMain {
                    completion.onSuccess(
                        AuthState.BoundCardState(
                            BoundCard(it.cardId, it.alias)
                        )
                    )
                }
            }
            .c {
                DeviceInfo.someToMain {
                    completion.onError(PaymentError.fromStorageException(it))
                }
            }
    }

    /**
     * Unlike verifyCard, this passes a BindingStateCallback, so redirect and done events also
     * reach completion alongside the BoundCardState.
     */
    fun bindCard(
        card: BankCard,
        completion: ResultCallback
    ) {
        bindingService.bindCardWithCallback(card, BindingStateCallback(completion))
            .h {
                DeviceInfo.someToMain {
                    completion.onSuccess(
                        AuthState.BoundCardState(
                            BoundCard(it.cardId, it.alias)
                        )
                    )
                }
            }
            .c {
                DeviceInfo.someToMain {
                    completion.onError(PaymentError.fromStorageException(it))
                }
            }
    }

    /**
     * Hands the raw result object to onSuccess. refreshCard makes the same service call but wraps
     * cardId and alias in a BoundCardState.
     */
    fun getCardInfo(
        cardId: String,
        completion: ResultCallback
    ) {
        bindingService.getCardInfo(cardId, BindingStateCallback(completion))
            .h {
                DeviceInfo.someToMain {
                    completion.onSuccess(it)
                }
            }
            .c {
                DeviceInfo.someToMain {
                    completion.onError(PaymentError.fromStorageException(it))
                }
            }
    }

    fun refreshCard(
        cardId: String,
        completion: ResultCallback
    ) {
        bindingService.getCardInfo(
            cardId,
            BindingStateCallback(completion)
        )
            .h {
                DeviceInfo.someToMain {
                    completion.onSuccess(
                        AuthState.BoundCardState(
                            BoundCard(it.cardId, it.alias)
                        )
                    )
                }
            }
            .c {
                DeviceInfo.someToMain {
                    completion.onError(PaymentError.fromStorageException(it))
                }
            }
    }
}
