package money

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.payment2.DateFieldValidator
import app.payment2.NumberFieldValidator
import com.midalor.skazbuka.R
import payment.Bank
import payment.BankCard
import payment.TextValue
import payment.ValueWrapper
import payment.card.CardInput
import payment.card.CardInput.CardState
import paymentapi.PaymentApi

/**
 * The kit's card form: the card number first, then (showDetails) its expiry and CVN. Each change is
 * checked by the card validators (NumberFieldValidator, DateFieldValidator) and reported as the
 * form's state; a complete number that fails is refused with an error under it. Once the details
 * pass, the card goes to the kit's card binding (PaymentApi.getCardApi).
 */
class CardView(context: Context, override val mode: CardMode) : LinearLayout(context), CardInput {

    private val numberInput = input(R.string.paymentsdk_card_number_hint)
    private val numberError = TextView(context).apply { setText(R.string.paymentsdk_card_number_error) }
    private val expiryInput = input(R.string.paymentsdk_card_expiry_hint)
    private val cvnInput = input(R.string.paymentsdk_card_cvn_hint)

    private var paymentApi: PaymentApi? = null
    private var listener: ((CardState) -> Unit)? = null
    private var state = CardState.CARD_NUMBER

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = update(if (expiryInput.visibility == View.VISIBLE) CardState.CARD_DETAILS else CardState.CARD_NUMBER)
    }

    init {
        orientation = VERTICAL
        numberError.visibility = View.GONE
        expiryInput.visibility = View.GONE
        cvnInput.visibility = View.GONE
        listOf(numberInput, numberError, expiryInput, cvnInput).forEach { addView(it) }
        listOf(numberInput, expiryInput, cvnInput).forEach { it.addTextChangedListener(watcher) }
        visibility = View.INVISIBLE
    }

    fun setPaymentApi(paymentApi: PaymentApi) {
        this.paymentApi = paymentApi
    }

    fun show() {
        visibility = View.VISIBLE
        numberInput.requestFocus()
    }

    /** A card read elsewhere (the NFC reader): its number and expiry as MM/YY. */
    fun setCardDetails(cardNumber: String, expiryDate: String) {
        numberInput.setText(cardNumber)
        expiryInput.setText(expiryDate)
    }

    override fun setOnStateChangeListener(listener: (CardState) -> Unit) {
        this.listener = listener
    }

    override fun showDetails() {
        numberInput.isEnabled = false
        expiryInput.visibility = View.VISIBLE
        cvnInput.visibility = View.VISIBLE
        expiryInput.requestFocus()
        update(CardState.CARD_DETAILS)
    }

    override fun showProgress() {
        listOf(numberInput, expiryInput, cvnInput).forEach { it.isEnabled = false }
    }

    private val number: String get() = numberInput.text.toString().replace(" ", "")


    /** Checks the step's fields and reports the state, whenever it changes. */
    private fun update(step: CardState) {
        val numberValid = NumberFieldValidator().validate(TextValue(number)) == null
        // A number of full length (16 digits or more) that fails is refused on the form.
        numberError.visibility = if (!numberValid && number.length >= 16) View.VISIBLE else View.GONE
        val newState = if (step == CardState.CARD_NUMBER) {
            if (numberValid) CardState.CARD_NUMBER_VALID else CardState.CARD_NUMBER
        } else {
            val expiry = expiryInput.text.toString()
            val cvn = cvnInput.text.toString()
            val valid = numberValid && DateFieldValidator().validate(ValueWrapper(expiry)) == null &&
                cvn.length in 3..4 && cvn.all { it.isDigit() }
            val parts = expiry.split("/")
            paymentApi?.getCardApi()?.setCard(
                if (valid) BankCard(number, parts[0].trim(), parts[1].trim(), cvn, false, Bank.UnknownBank) else null
            )
            if (valid) CardState.CARD_DETAILS_VALID else CardState.CARD_DETAILS
        }
        if (newState != state) {
            state = newState
            listener?.invoke(newState)
        }
    }

    private fun input(hint: Int) = EditText(context).apply {
        setHint(hint)
        inputType = if (hint == R.string.paymentsdk_card_expiry_hint) InputType.TYPE_CLASS_DATETIME else InputType.TYPE_CLASS_NUMBER
    }
}
