/*
 * Drives a three-field bank card form (number, expiry date, CVN) as a small state machine over
 * CardInputState. It wires callbacks from the three input views in init, and each callback ends in
 * setState, refreshState or refreshErrorState. setState is the single place where the form
 * switches between the number-only layout and the details layout. That switch runs a width
 * animation on the number field and shows or hides the date and CVN fields. Outward notifications
 * go through stateChangeListener, validityListener, scannerCallback, cardTypeListener and the
 * listener passed to setInputListener. The current state is held in currentState and read by
 * onNextAction, prefill and focusCurrentField.
 */
package com.yandex.payment.divkit.bind.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import cardform.CardFormEvent
import databinding.LegalInfoMapper
import app.payment2.BindingMapper
import payment.Bank
import payment.BankCard
import payment.CardField
import payment.CardFormat
import payment.CardFormValidators
import payment.CardNumberMapper
import payment.ServicePlatform
import app.money.CardForm.CardInputState
import app.money.DimenRes
import app.money.IntegerRes
import reporting.EventReporter

class CardInputController(
    private val binding: LegalInfoMapper,
    validators: CardFormValidators,
    eventReporter: EventReporter,
    private val enableDebranding: Boolean,
    private val noCvvMirEnabled: Boolean,
    savecard: Boolean,
) {

    val state: CardInputState
        get() = currentState

    /**
     * Non-null only when the number, date and CVN inputs all report valid. The bank is always
     * Bank.UnknownBank, and isSaveCard copies the public saveCardFlag at the moment of reading.
     */
    val bankCard: BankCard?
        get() {
            return if (cardNumberInput.isValid() && expirationDateInput.isValid() && cvnInput.isValid()) {
                BankCard(
                    cardNumber = cardNumberInput.cardNumber,
                    expirationMonth = expirationDateInput.expirationMonth,
                    expirationYear = expirationDateInput.expirationYear,
                    cvn = cvnInput.cvn,
                    isSaveCard = saveCardFlag,
                    bank = Bank.UnknownBank,
                )
            } else {
                null
            }
        }

    /**
     * Called from setState before currentState is updated, so during the call the state property
     * still returns the old value.
     */
    var stateChangeListener: ((oldState: CardInputState, newState: CardInputState) -> Unit)? = null

    var validityListener: ((CardValidationState) -> Unit)? = null

    var scannerCallback: ((cardNumber: String?) -> Unit)? = null
    var cardTypeListener: ((paymentSystem: DKPaymentMethodMapper) -> Unit)? = null
        set(value) {
            field = value
        }

    private var inputListener: ((CardFormEvent) -> Unit)? = null
    /**
     * Starts in CARD_NUMBER, which matches the initial layout where only the number field is
     * shown.
     */
    private var currentState = CardInputState.CARD_NUMBER
    var saveCardFlag = false

    private val cardNumberInput = binding.paymentsdkPrebuiltCardNumberInput
    private var expirationDateInput = binding.paymentsdkPrebuiltExpirationDateInput
    private var cvnInput = binding.paymentsdkPrebuiltCvnInput

    private val scannerImageView = binding.paymentsdkPrebuiltCardNumberInput.scannerImageView
    private val clearInputView = binding.paymentsdkPrebuiltCardNumberInput.clearInputView
    /**
     * Read by both visibility rules for the scanner icon, but only ever assigned false in this
     * code, so the icon never becomes visible from here.
     */
    private var scannerVisible = false
    private val stateLock = StateLock()

    /**
     * Used both as the width animation length and as the delay in prefill, so the two always stay
     * in step.
     */
    private val animationDuration =
        binding.root.resources.getInteger(IntegerRes.animationDuration).toLong()

    init {
        cardNumberInput.setEnableDebranding(enableDebranding)
        cardNumberInput.validator = validators.numberValidator
        // A finished number moves to CARD_NUMBER_VALID and hands the mapped number to
        // scannerCallback. Otherwise the state drops back to CARD_NUMBER and the callback gets
        // null.
        cardNumberInput.setOnFinish { finish ->
            if (finish) {
                inputListener?.invoke(CardFormEvent.FieldActivatedEvent(CardField.CARD_NUMBER))
                setState(CardInputState.CARD_NUMBER_VALID)
                scannerCallback?.invoke(CardNumberMapper.map(cardNumberInput.cardNumber))
            } else {
                setState(CardInputState.CARD_NUMBER)
                scannerCallback?.invoke(null)
            }
        }
        // The clear button shows only when there is text. The scanner icon shows only when the
        // field is empty and scannerVisible is set.
        cardNumberInput.setOnEmpty { empty ->
            clearInputView.visibility = if (empty) {
                View.GONE
            } else {
                View.VISIBLE
            }
            scannerImageView.visibility = if (!empty) {
                View.GONE
            } else if (scannerVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // Passes the detected card type to the CVN input, so CVN validation follows the payment
        // system.
        cardNumberInput.setOnCardTypeChangedListener { paymentSystem ->
            cvnInput.cardType = paymentSystem
            cardTypeListener?.invoke(BindingMapper.mapPaymentSystem(paymentSystem.paymentSystem))
        }
        // Posting defers the state update to a later main-loop pass instead of running it inside
        // the focus callback. Focusing the number field while in a details state therefore
        // collapses the form back to the number layout.
        cardNumberInput.setOnFocus {
            Handler(Looper.getMainLooper()).post {
                setState(if (cardNumberInput.isValid()) CardInputState.CARD_NUMBER_VALID else CardInputState.CARD_NUMBER)
            }
        }

        cardNumberInput.setCallback { refreshErrorState() }
        cardNumberInput.setOnKeyboardAction {
            onNextAction()
        }
        expirationDateInput.validator = validators.expirationDateValidator
        // If the date becomes valid while focused, focus moves on to the CVN field. refreshState
        // then puts the form into a details state.
        expirationDateInput.setCallback { focused ->
            val valid = expirationDateInput.isValid()
            if (valid && focused) {
                cvnInput.focusAndOpenKeyboard()
            }
            if (valid) {
                inputListener?.invoke(CardFormEvent.FieldActivatedEvent(CardField.EXPIRATION_DATE))
            }
            refreshState()
        }
        expirationDateInput.setOnKeyboardAction {
            cvnInput.focusAndOpenKeyboard()
        }
        cvnInput.validator = validators.cvnValidator
        cvnInput.setNoCvvMirEnabled(noCvvMirEnabled)
        cvnInput.setCallback {
            if (cvnInput.isValid()) {
                inputListener?.invoke(CardFormEvent.FieldActivatedEvent(CardField.CVN))
            }
            refreshState()
        }
        cvnInput.setOnKeyboardAction {
            hideKeyboard(binding.root)
        }
        // Sets the clear button to match any number already in the field at construction time.
        if (cardNumberInput.cardNumber.isNotEmpty()) {
            clearInputView.visibility = View.VISIBLE
        } else {
            clearInputView.visibility = View.GONE
        }
        clearInputView.setOnClickListener { onClearClick(it) }
        scannerVisible = false
        scannerImageView.visibility = View.GONE
        scannerImageView.setOnClickListener { onScannerClick(it) }
    }

    /**
     * Checks run in priority order. A number error counts only while the form is in a number
     * state. For example, in CARD_DETAILS with a number error and a CVN error, the result is
     * WrongCvvState. With both date and CVN errors, the result is WrongDateCvvState.
     */
    private fun refreshErrorState() {
        val cvvError = cvnInput.hasError
        val dateError = expirationDateInput.hasError
        val numberError = cardNumberInput.hasError

        val newState = when {
            isCardNumberState() && numberError -> {
                CardValidationState.WrongNumberState
            }
            cvvError && dateError -> {
                CardValidationState.WrongDateCvvState
            }
            cvvError -> {
                CardValidationState.WrongCvvState
            }
            dateError -> {
                CardValidationState.WrongDateState
            }
            else -> {
                CardValidationState.NoneState
            }
        }
        validityListener?.invoke(newState)
    }

    private fun hideKeyboard(view: View) {
        // The safe cast means a missing input method service just skips hiding the keyboard.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun isCardNumberState(): Boolean {
        return currentState == CardInputState.CARD_NUMBER ||
                currentState == CardInputState.CARD_NUMBER_VALID
    }

    /**
     * The CVN field stays hidden when the format detected from the current number has a cvcLength
     * of 0. That format is built with noCvvMirEnabled, so the flag decides whether such a card
     * gets a CVN field.
     */
    private fun updateDetailsVisibility(visible: Boolean) {
        val cardFormat = CardFormat.factory
        val format = cardFormat.create(
            cardFormat.detect(cardNumberInput.cardNumber).paymentSystem,
            noCvvMirEnabled,
        )
        val cvcHidden = format.cvcLength == 0
        binding.paymentsdkPrebuiltExpirationDateInput.isVisible = visible
        binding.paymentsdkPrebuiltCvnInput.isVisible = visible && !cvcHidden
        binding.paymentsdkPrebuiltExpirationDateToCvnSpace.isVisible = visible
        binding.paymentsdkPrebuiltCardNumberToExpirationDateSpace.isVisible = visible
    }

    /**
     * Only a move from a number state to a details state expands, and only a move from a details
     * state back to a number state collapses. Moves within the same group, such as CARD_DETAILS to
     * CARD_DETAILS_VALID, only notify and store the state. A repeated state returns early with no
     * notification.
     */
    private fun setState(newState: CardInputState) {
        val oldState = currentState

        if (newState == oldState) {
            return
        }

        val newStateIsCardDetails = newState == CardInputState.CARD_DETAILS ||
                newState == CardInputState.CARD_DETAILS_VALID

        val oldStateIsCardNumber = oldState == CardInputState.CARD_NUMBER ||
                oldState == CardInputState.CARD_NUMBER_VALID

        if (newStateIsCardDetails && oldStateIsCardNumber) {
            // переключение на поля с экспирацией, скрываем и обновляем
            expandCardNumber()
            // After expanding, focus goes to the CVN field if the date is already valid, so a
            // prefilled date is not re-entered.
            cardNumberInput.normalizeCardNumber()
            if (expirationDateInput.isValid()) {
                cvnInput.focusAndOpenKeyboard()
            } else {
                expirationDateInput.focusAndOpenKeyboard()
            }
        } else if (!newStateIsCardDetails && !oldStateIsCardNumber) {
            collapseCardNumber()
        }

        stateChangeListener?.invoke(currentState, newState)
        currentState = newState
    }

    /**
     * Always yields a details state, so calling it from the date or CVN callbacks while in a
     * number state triggers the expand path. It then recomputes the error state.
     */
    private fun refreshState() {
        val newState = if (cardNumberInput.isValid() &&
            expirationDateInput.isValid() &&
            cvnInput.isValid()
        ) {
            CardInputState.CARD_DETAILS_VALID
        } else {
            CardInputState.CARD_DETAILS
        }
        setState(newState)
        refreshErrorState()
    }

    private fun onClearClick(view: View) {
        // Clearing the number reaches the number input's own callbacks, which may move the state
        // back to CARD_NUMBER.
        cardNumberInput.erase()
        cardNumberInput.focusAndOpenKeyboard()
    }

    private fun onScannerClick(view: View) {
        inputListener?.invoke(CardFormEvent.ScannerButtonEvent(ServicePlatform.SCANNER_BUTTON))
    }

    /**
     * Hides the scanner and clear controls, then animates the number field from its current width
     * down to cardNumberMaskedWidth. When the animation ends, the width is set to that exact size
     * and the field switches to MASKED.
     */
    private fun expandCardNumber() {
        updateDetailsVisibility(true)
        if (scannerVisible) {
            scannerImageView.visibility = View.GONE
        }
        clearInputView.visibility = View.GONE

        val minWidth = binding.root.resources.getDimensionPixelSize(DimenRes.cardNumberMaskedWidth)
        // The animator starts from the field's current measured width, so a repeated expand starts
        // from wherever the field currently is.
        val widthAnimator = ValueAnimator.ofInt(binding.paymentsdkPrebuiltCardNumberInput.width, minWidth)

        widthAnimator.duration = animationDuration
        widthAnimator.interpolator = DecelerateInterpolator()
        widthAnimator.addUpdateListener { animation ->
            val params = binding.paymentsdkPrebuiltCardNumberInput.layoutParams
            params.width = animation.animatedValue as Int
            binding.paymentsdkPrebuiltCardNumberInput.layoutParams = params
        }
        widthAnimator.start()
        widthAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                val params = binding.paymentsdkPrebuiltCardNumberInput.layoutParams
                val minWidth = binding.root.resources.getDimensionPixelSize(DimenRes.cardNumberMaskedWidth)
                params.width = minWidth
                binding.paymentsdkPrebuiltCardNumberInput.layoutParams = params
                binding.paymentsdkPrebuiltCardNumberInput.setState(DKCardNumberInput.State.MASKED)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    /**
     * Switches the field to FULL before animating, so the full number is visible while the width
     * grows toward cardNumberFullWidth.
     */
    private fun collapseCardNumber() {
        updateDetailsVisibility(false)
        binding.paymentsdkPrebuiltCardNumberInput.setState(DKCardNumberInput.State.FULL)
        val maxWidth = binding.root.resources.getDimensionPixelSize(DimenRes.cardNumberFullWidth)
        val widthAnimator = ValueAnimator.ofInt(binding.paymentsdkPrebuiltCardNumberInput.width, maxWidth)

        widthAnimator.duration = animationDuration
        widthAnimator.interpolator = DecelerateInterpolator()
        widthAnimator.addUpdateListener { animation ->
            val params = binding.paymentsdkPrebuiltCardNumberInput.layoutParams
            params.width = animation.animatedValue as Int
            binding.paymentsdkPrebuiltCardNumberInput.layoutParams = params
        }
        widthAnimator.start()
        widthAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                val params = binding.paymentsdkPrebuiltCardNumberInput.layoutParams
                // The final width is MATCH_PARENT rather than the animated pixel value, so the
                // field fills its parent after the animation.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.paymentsdkPrebuiltCardNumberInput.layoutParams = params
                // The clear and scanner controls are restored only once the animation ends. Until
                // then they stay as expandCardNumber left them.
                clearInputView.visibility = if (binding.paymentsdkPrebuiltCardNumberInput.cardNumber.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // After collapsing, the scanner icon is shown only when the clear button is
                // hidden and scannerVisible is set.
                scannerImageView.visibility = if (clearInputView.visibility == View.VISIBLE) {
                    View.GONE
                } else if (scannerVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    /**
     * Sets the number before the date, so the number input's callbacks can update the state before
     * the date is applied.
     */
    private fun fillCardData(cardNumber: String, date: String) {
        cardNumberInput.setExternalPreparedNumber(cardNumber)
        expirationDateInput.setDate(date)
    }

    /**
     * Acts as the next step only from CARD_NUMBER_VALID. If the date and CVN are already valid, it
     * jumps straight to CARD_DETAILS_VALID. Otherwise it moves to CARD_DETAILS and reports any
     * field errors. In every other state it only hides the keyboard.
     */
    fun onNextAction() {
        if (currentState == CardInputState.CARD_NUMBER_VALID) {
            if (expirationDateInput.isValid() && cvnInput.isValid()) {
                setState(CardInputState.CARD_DETAILS_VALID)
                cvnInput.focusAndOpenKeyboard()
                return
            }
            setState(CardInputState.CARD_DETAILS)
            refreshErrorState()
        } else {
            hideKeyboard(binding.root)
        }
    }

    /**
     * Clears the date and CVN first, so their callbacks find empty fields. It then switches to
     * CARD_NUMBER, collapsing if needed, before resetting the number.
     */
    fun reset() {
        expirationDateInput.clear()
        cvnInput.clear()
        setState(CardInputState.CARD_NUMBER)
        cardNumberInput.reset()
    }

    fun setHelpCallback(helpCallback: (DKCvnInput.Helper) -> Unit) {
        cvnInput.setHelpCallback(helpCallback)
    }

    /**
     * The same listener receives events from all three inputs and the controller's own events. A
     * ValidityEvent carrying the scanner flag is sent as soon as the listener is set.
     */
    fun setInputListener(listener: (CardFormEvent) -> Unit) {
        cardNumberInput.inputEventListener = { event -> listener(event) }
        expirationDateInput.inputEventListener = { event -> listener(event) }
        cvnInput.inputEventListener = { event -> listener(event) }

        inputListener = listener
        inputListener?.invoke(
            CardFormEvent.ValidityEvent(
                scannerVisible,
                ServicePlatform.SCANNER_BUTTON,
            )
        )
    }

    /**
     * From a details state, fields are cleared and the form collapses first. The fill waits one
     * animationDuration so it lands after the collapse animation. From a number state, the fill
     * happens at once.
     */
    fun prefill(cardNumber: String, date: String) {
        if (currentState == CardInputState.CARD_DETAILS ||
            currentState == CardInputState.CARD_DETAILS_VALID
        ) {
            // Очистка поля ввода даты
            expirationDateInput.clear()
            cvnInput.clear()
            cardNumberInput.erase()
            // не ждем обновления состояний, сразу ставим их и после задержки заполняем
            setState(CardInputState.CARD_NUMBER)
            // задержка на время анимации
            Handler(Looper.getMainLooper()).postDelayed({
                fillCardData(cardNumber, date)
            }, animationDuration)
        } else {
            fillCardData(cardNumber, date)
        }
    }

    private class StateLock

    /**
     * Chooses the field to focus from the state alone. In CARD_DETAILS, focus goes to the CVN
     * field if the date is valid, otherwise to the date field.
     */
    fun focusCurrentField() {
        when (currentState) {
            CardInputState.CARD_NUMBER ->
                cardNumberInput.focusAndOpenKeyboard()
            CardInputState.CARD_NUMBER_VALID ->
                cardNumberInput.focusAndOpenKeyboard()
            CardInputState.CARD_DETAILS -> {
                if (expirationDateInput.isValid()) {
                    cvnInput.focusAndOpenKeyboard()
                } else {
                    expirationDateInput.focusAndOpenKeyboard()
                }
            }
            CardInputState.CARD_DETAILS_VALID -> {
                cvnInput.focusAndOpenKeyboard()
            }
        }
    }
}
