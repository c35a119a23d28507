/*
 * Drives a card entry form with three inputs (card number, expiration date, CVN) through the four
 * CardForm.CardInputState values, where CARD_NUMBER and CARD_NUMBER_VALID form the number phase
 * and CARD_DETAILS and CARD_DETAILS_VALID form the details phase. Callbacks wired in init react to
 * each input's completion, focus and keyboard actions by calling setState. When setState crosses
 * between phases, it animates the card-number field between masked and full widths and shows or
 * hides the date and CVN fields. showErrorIfNeeded picks one error message for the current phase,
 * and buildCardData assembles a BankCard only when all three inputs pass their checks.
 */
package cardform

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import app.money.CardForm
import app.money.DimenRes
import app.money.IntegerRes
import app.money.StringRes
import app.payment2.BindingMapper
import app.ui.binding.CardFormBinding
import com.yandex.payment.sdk.ui.view.card.CardNumberInput
import payment.Bank
import payment.BankCard
import payment.CardField
import payment.CardFormValidators
import payment.CardNumberMapper
import reporting.EventReporter

/**
 * The validators and enableDebranding are only used in init, where each input gets its validator
 * and the number input gets the debranding flag.
 */
class CardFormController(
    private val binding: CardFormBinding,
    validators: CardFormValidators,
    eventReporter: EventReporter,
    enableDebranding: Boolean
) {

    private var cardTypeListener: ((Any?) -> Unit)? = null
    private var cardNumberListener: ((Any?) -> Unit)? = null
    private var inputEventListener: ((CardFormEvent) -> Unit)? = null
    private var stateListener: ((CardForm.CardInputState, CardForm.CardInputState) -> Unit)? = null
    /**
     * Copied into every BankCard that buildCardData returns. It stays false until
     * setBrandingOverride is called.
     */
    private var brandingOverride = false
    private val lock = Lock()
    /**
     * Read once and shared by both width animations and by the delay in prefillCardData, so the
     * delayed prefill lands after an expand animation of the same length.
     */
    private val animationDuration = binding.root.resources.getInteger(IntegerRes.animationDuration).toLong()
    /**
     * Starts in the number phase. Only setState assigns it, and every phase change and its
     * animation go through that method.
     */
    private var state = CardForm.CardInputState.CARD_NUMBER
    /**
     * Gates the scanner and spacer visibility changes in both animations. When false, those views
     * are left as init set them.
     */
    private var scannerEnabled = false
    private val cardNumberInput = binding.paymentsdkPrebuiltCardNumberInput
    private val expirationDateInput = binding.paymentsdkPrebuiltExpirationDateInput
    private val cvnInput = binding.paymentsdkPrebuiltCvnInput
    private val cardScanner = binding.paymentsdkPrebuiltCardScanner

    init {
        cardNumberInput.setEnableDebranding(enableDebranding)
        cardNumberInput.setValidator(validators.getNumberValidator())
        // A true result reports the number field as activated, moves to CARD_NUMBER_VALID and
        // passes the mapped number on. A false result returns to CARD_NUMBER and passes null, so
        // observers can drop a previously reported number.
        cardNumberInput.setOnFinish {
            if (it) {
                inputEventListener?.invoke(CardFormEvent.FieldActivatedEvent(CardField.CARD_NUMBER))
                setState(CardForm.CardInputState.CARD_NUMBER_VALID)
                cardNumberListener?.invoke(CardNumberMapper.fromNumber(cardNumberInput.getCardNumber()))
            } else {
                setState(CardForm.CardInputState.CARD_NUMBER)
                cardNumberListener?.invoke(null)
            }
        }
        // The card type goes to the CVN input before listeners hear of it, so the CVN input is
        // updated for the new card type as soon as the number changes.
        cardNumberInput.setOnCardTypeChangedListener {
            cvnInput.setCardType(it)
            cardTypeListener?.invoke(BindingMapper.mapPaymentSystem(it.paymentSystem))
        }
        cardNumberInput.setOnFocus {
            // Posting defers the state change until after the current focus dispatch has finished.
            // If the form is in the details phase, either target state is in the number phase, so
            // setState runs animateToFullNumber.
            Handler(Looper.getMainLooper()).post {
                setState(
                    if (cardNumberInput.j()) CardForm.CardInputState.CARD_NUMBER_VALID else CardForm.CardInputState.CARD_NUMBER
                )
            }
        }
        cardNumberInput.setCallback {
            showErrorIfNeeded()
        }
        cardNumberInput.setOnKeyboardAction {
            onCardNumberKeyboardAction()
        }

        expirationDateInput.setValidator(validators.getExpirationDateValidator())
        // The cvnInput.g() call needs both a passing date and fromUser true, so a callback with
        // fromUser false still refreshes state but skips that call.
        expirationDateInput.setCallback { fromUser ->
            val isValid = expirationDateInput.l()
            if (isValid) {
                if (fromUser) {
                    cvnInput.g()
                }
            }
            if (isValid) {
                inputEventListener?.invoke(
                    CardFormEvent.FieldActivatedEvent(CardField.EXPIRATION_DATE)
                )
            }
            // Runs on every date change, valid or not. If this fires while still in the number
            // phase, it moves the form into the details phase.
            refreshCardDetailsState()
        }
        // Calls cvnInput.g() whether or not the date passes its check.
        expirationDateInput.setOnKeyboardAction {
            cvnInput.g()
        }

        cvnInput.setValidator(validators.getCvnValidator())
        cvnInput.setCallback {
            if (cvnInput.i()) {
                inputEventListener?.invoke(
                    CardFormEvent.FieldActivatedEvent(CardField.CVN)
                )
            }
            // Like the date callback, this recomputes the details state and the error text on
            // every CVN change.
            refreshCardDetailsState()
        }

        cardScanner.setVisibility(8)
        // The scanner stays hidden; its click does nothing.
        cardScanner.setOnClickListener {
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the date, CVN and both spacers take no layout space
     * while the number field is at full width.
     */
    private fun setSecondaryFieldsVisible(visible: Boolean) {
        binding.paymentsdkPrebuiltExpirationDateInput.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding.paymentsdkPrebuiltCvnInput.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding.paymentsdkPrebuiltExpirationDateToCvnSpace.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding.paymentsdkPrebuiltCardNumberToExpirationDateSpace.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * Only ever chooses between the two details values. For example, from CARD_NUMBER_VALID with
     * an incomplete date, it calls setState(CARD_DETAILS), which triggers the masking animation
     * and the focus move.
     */
    private fun refreshCardDetailsState() {
        setState(if (cardNumberInput.j() && expirationDateInput.l() && cvnInput.i()) CardForm.CardInputState.CARD_DETAILS_VALID else CardForm.CardInputState.CARD_DETAILS)
        showErrorIfNeeded()
    }

    /**
     * The secondary fields are shown before the shrink starts, so they occupy the space the number
     * field gives up as it narrows.
     */
    private fun animateToMaskedNumber() {
        setSecondaryFieldsVisible(true)
        if (scannerEnabled) {
            binding.paymentsdkPrebuiltCardScanner.setVisibility(View.GONE)
            binding.paymentsdkPrebuiltCardNumberToScannerSpace.setVisibility(View.GONE)
        }
        val root: View = binding.root
        val maskedWidth: Int = root.resources.getDimensionPixelSize(DimenRes.maskedCardNumberWidth)
        val fieldWidth: Int = binding.paymentsdkPrebuiltCardNumberInput.getWidth()
        // Animates from the field's current measured width to the masked dimension. For example,
        // from 600 to 200 pixels, each frame writes a width between them, shrinking quickly at
        // first and then more slowly under the decelerate interpolator.
        val animator: ValueAnimator =
            ValueAnimator.ofInt(*intArrayOf(fieldWidth, maskedWidth))
        animator.setDuration(animationDuration)
        animator.setInterpolator(DecelerateInterpolator())
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val view: View = binding.paymentsdkPrebuiltCardNumberInput
                val cardNumberParams: ViewGroup.LayoutParams = view.getLayoutParams()
                // Reassigning the LayoutParams is what makes the view lay out again at the new
                // width. Changing the field alone would not resize it.
                cardNumberParams.width = animation.getAnimatedValue() as Int
                view.setLayoutParams(cardNumberParams)
            }
        })
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Snaps to the exact masked dimension and only then switches the input to MASKED, so
            // the masked display appears once the shrink is complete.
            override fun onAnimationEnd(animation: Animator) {
                val view: View = binding.paymentsdkPrebuiltCardNumberInput
                val cardNumberParams: ViewGroup.LayoutParams = view.getLayoutParams()
                cardNumberParams.width =
                    binding.root.resources.getDimensionPixelSize(DimenRes.maskedCardNumberWidth)
                view.setLayoutParams(cardNumberParams)
                binding.paymentsdkPrebuiltCardNumberInput.setState(CardNumberInput.c_2.MASKED)
            }

            // On cancel the width stays at the last animated frame and the MASKED switch in
            // onAnimationEnd is not applied.
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    /**
     * The order is the reverse of masking: the secondary fields and the error text are hidden and
     * the input is set to FULL before the field widens.
     */
    private fun animateToFullNumber() {
        setSecondaryFieldsVisible(false)
        binding.paymentsdkPrebuiltErrorText.setVisibility(View.GONE)
        binding.paymentsdkPrebuiltCardNumberInput.setState(CardNumberInput.c_2.FULL)
        val root: View = binding.root
        val fullWidth: Int = root.resources.getDimensionPixelSize(DimenRes.fullCardNumberWidth)
        val fieldWidth: Int = binding.paymentsdkPrebuiltCardNumberInput.getWidth()
        val animator: ValueAnimator =
            ValueAnimator.ofInt(*intArrayOf(fieldWidth, fullWidth))
        animator.setDuration(animationDuration)
        animator.setInterpolator(DecelerateInterpolator())
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val view: View = binding.paymentsdkPrebuiltCardNumberInput
                val cardNumberParams: ViewGroup.LayoutParams = view.getLayoutParams()
                cardNumberParams.width = animation.getAnimatedValue() as Int
                view.setLayoutParams(cardNumberParams)
            }
        })
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Snaps to the full dimension. The scanner and its spacer come back only after the
            // field has regained its width.
            override fun onAnimationEnd(animation: Animator) {
                val view: View = binding.paymentsdkPrebuiltCardNumberInput
                val cardNumberParams: ViewGroup.LayoutParams = view.getLayoutParams()
                cardNumberParams.width = binding.root.resources.getDimensionPixelSize(DimenRes.fullCardNumberWidth)
                view.setLayoutParams(cardNumberParams)
                if (scannerEnabled) {
                    binding.paymentsdkPrebuiltCardScanner.setVisibility(View.VISIBLE)
                    binding.paymentsdkPrebuiltCardNumberToScannerSpace.setVisibility(View.VISIBLE)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    /**
     * Only the number and date are applied. The CVN input is left as it is.
     */
    private fun applyExternalCardData(cardNumber: String, expirationDate: String) {
        cardNumberInput.setExternalPreparedNumber(cardNumber)
        expirationDateInput.setExternalDate(expirationDate)
    }

    /**
     * In the number phase only the number error counts. In the details phase the number error is
     * ignored and the date and CVN errors are combined. For example, both flags set gives
     * detailsErrorText, while only the CVN flag set gives cvnErrorText.
     */
    private fun showErrorIfNeeded() {
        val hasCodeError = cvnInput.getHasError()
        val hasExpiryError = expirationDateInput.getHasError()
        val hasNumberError = cardNumberInput.getHasError()
        var errorRes: Int? =
            if (state == CardForm.CardInputState.CARD_NUMBER || state == CardForm.CardInputState.CARD_NUMBER_VALID) {
                if (hasNumberError) {
                    StringRes.cardNumberErrorText
                } else {
                    null
                }
            } else {
                if (hasCodeError && hasExpiryError) {
                    StringRes.detailsErrorText
                } else if (hasCodeError) {
                    StringRes.cvnErrorText
                } else {
                    if (hasExpiryError) {
                        StringRes.expirationErrorText
                    } else {
                        null
                    }
                }
            }
        if (errorRes == null) {
            binding.paymentsdkPrebuiltErrorText.setVisibility(View.GONE)
        } else {
            val message: String =
                binding.root.context.resources.getString(errorRes as Int)
            // Every call that resolves a message emits an ErrorShownEvent, even if the same
            // message is already on screen.
            inputEventListener?.invoke(CardFormEvent.ErrorShownEvent(message))
            binding.paymentsdkPrebuiltErrorText.setText(message)
            binding.paymentsdkPrebuiltErrorText.setVisibility(View.VISIBLE)
        }
    }

    /**
     * In the details phase, the three inputs are first reset through p(), l() and n(), and the
     * form returns to CARD_NUMBER, which starts the expand animation. The data is then applied
     * after animationDuration. In the number phase it is applied at once.
     */
    fun prefillCardData(card: String, date: String) {
        if (state == CardForm.CardInputState.CARD_DETAILS || state == CardForm.CardInputState.CARD_DETAILS_VALID) {
            expirationDateInput.p()
            cvnInput.l()
            cardNumberInput.n()
            setState(CardForm.CardInputState.CARD_NUMBER)
            Handler(Looper.getMainLooper()).postDelayed({ applyExternalCardData(card, date) }, animationDuration)
        } else {
            applyExternalCardData(card, date)
        }
    }

    fun setCardTypeListener(l1: ((Any?) -> Unit)?) {
        cardTypeListener = l1
    }

    /**
     * Forwards events raised by each of the three inputs. It also stores the listener for events
     * raised by this controller itself, namely field activation and shown errors. A second call
     * replaces the first listener everywhere.
     */
    fun setInputEventListener(listener: (CardFormEvent) -> Unit) {
        cardNumberInput.setInputEventListener {
            listener(it)
        }
        expirationDateInput.setInputEventListener {
            listener(it)
        }
        cvnInput.setInputEventListener {
            listener(it)
        }
        inputEventListener = listener
    }

    fun setCardNumberListener(k1: ((Any?) -> Unit)?) {
        cardNumberListener = k1
    }

    fun setStateListener(j: ((CardForm.CardInputState, CardForm.CardInputState) -> Unit)?) {
        stateListener = j
    }

    fun setBrandingOverride(o1: Boolean) {
        brandingOverride = o1
    }

    /**
     * Setting the current state again returns early, so the listener never sees a transition from
     * a state to itself. Changes within one phase, such as CARD_NUMBER to CARD_NUMBER_VALID,
     * animate nothing.
     */
    fun setState(newState: CardForm.CardInputState) {
        if (newState == state) return
        val oldState: CardForm.CardInputState = state
        val isDetails =
            newState == CardForm.CardInputState.CARD_DETAILS || newState == CardForm.CardInputState.CARD_DETAILS_VALID
        val wasNumber =
            oldState == CardForm.CardInputState.CARD_NUMBER || oldState == CardForm.CardInputState.CARD_NUMBER_VALID
        if (isDetails && wasNumber) {
            animateToMaskedNumber()
            // On entering details, focus goes to the CVN input if the date already passes
            // expirationDateInput.l(), otherwise to the date input, matching focusCurrentField.
            cardNumberInput.h()
            if (expirationDateInput.l()) {
                cvnInput.g()
            } else {
                expirationDateInput.j()
            }
        } else if (!isDetails && !wasNumber) {
            animateToFullNumber()
        }
        // The listener receives the old state first and the new state second, and it is called
        // before the field is updated.
        stateListener?.invoke(state, newState)
        state = newState
    }

    /**
     * For CARD_DETAILS, the choice between cvnInput.g() and expirationDateInput.j() depends on
     * whether expirationDateInput.l() passes, the same test setState uses when entering details.
     */
    fun focusCurrentField() {
        when (state) {
            CardForm.CardInputState.CARD_NUMBER -> cardNumberInput.i()
            CardForm.CardInputState.CARD_NUMBER_VALID -> cardNumberInput.i()
            CardForm.CardInputState.CARD_DETAILS -> if (expirationDateInput.l()) cvnInput.g() else expirationDateInput.j()
            CardForm.CardInputState.CARD_DETAILS_VALID -> cvnInput.g()
            else -> Unit
        }
    }

    /**
     * Uses the same three checks as refreshCardDetailsState and returns null if any one fails. The
     * bank is always Bank.UnknownBank.
     */
    fun buildCardData(): BankCard? {
        if (cardNumberInput.j() && expirationDateInput.l() && cvnInput.i()) {
            return BankCard(
                cardNumberInput.getCardNumber(),
                expirationDateInput.getExpirationMonth(),
                expirationDateInput.getExpirationYear(),
                cvnInput.getCvn(),
                brandingOverride,
                Bank.UnknownBank,
            )
        }
        return null
    }

    fun getCardTypeListener(): ((Any?) -> Unit)? = cardTypeListener

    fun getCardNumberListener(): ((Any?) -> Unit)? = cardNumberListener

    /**
     * Acts only in CARD_NUMBER_VALID, so a keyboard action on an unfinished number is ignored. In
     * the else branch, showErrorIfNeeded runs right away so a missing date or CVN shows its
     * message without waiting for an edit.
     */
    fun onCardNumberKeyboardAction() {
        if (state == CardForm.CardInputState.CARD_NUMBER_VALID) {
            if (expirationDateInput.l() && cvnInput.i()) {
                setState(CardForm.CardInputState.CARD_DETAILS_VALID)
                cvnInput.g()
            } else {
                setState(CardForm.CardInputState.CARD_DETAILS)
                showErrorIfNeeded()
            }
        }
    }

    /**
     * Unlike prefillCardData, this calls o() rather than n() on the number input, and only after
     * setState. If the form was in the details phase, setState has already started the expand
     * animation by then.
     */
    fun resetFields() {
        expirationDateInput.p()
        cvnInput.l()
        setState(CardForm.CardInputState.CARD_NUMBER)
        cardNumberInput.o()
    }

    private class Lock
}
