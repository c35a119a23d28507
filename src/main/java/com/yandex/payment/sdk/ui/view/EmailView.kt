/*
 * An email input row that inflates an input field, re-checks its text after every edit and
 * whenever focus leaves, and keeps the last accepted address in emailValue. Each check clears the
 * stored value and any shown error, then stores the text only if the validator reports no error.
 * The error message is shown only when focus leaves, and every check ends by calling the callback.
 * setValidator must be called before the first edit or focus loss, because validator is lateinit.
 */
package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.res.StringIds
import app.ui.binding.InputFieldBinding
import payment.FieldValidator2
import payment.PaymentData

class EmailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: InputFieldBinding

    private var emailValue: String? = null

    var email: String?
        get() = emailValue
        set(value) {
            // Setting the field's text fires the text watcher, which re-validates it, so a value
            // that fails the validator ends up as null here again.
            emailValue = value
            binding.inputLayout.editText?.setText(value)
        }

    private lateinit var validator: FieldValidator2<PaymentData>

    private var callback: () -> Unit = DefaultCallback

    var onFocusChanged: (Boolean) -> Unit = DefaultFocusListener

    init {
        binding = InputFieldBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        binding.inputLayout.editText?.apply {
            addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Checks quietly while typing so an error does not appear mid-entry.
                    validate(false)
                }

            })

            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                onFocusChanged.invoke(hasFocus)

                if (!hasFocus) {
                    validate(true)
                }
            }
        }
    }

    fun setCallback(onEmailFinishEditing: () -> Unit) {
        callback = onEmailFinishEditing
    }

    fun setValidator(emailValidator: FieldValidator2<PaymentData>) {
        validator = emailValidator
    }

    private fun validate(shouldShowError: Boolean) {
        // Cleared first so blank or failing text leaves no stale address behind, and isValid turns
        // false as soon as the text stops passing.
        emailValue = null
        binding.inputLayout.isErrorEnabled = false
        binding.inputLayout.error = null

        val text = binding.inputLayout.editText?.text?.toString() ?: ""

        // пустой email не проверяем
        if (text.isNotBlank()) {
            val error = validator.validate(PaymentData.createEmail(text))
            if (error != null) {
                if (shouldShowError) {
                    binding.inputLayout.isErrorEnabled = true
                    // Uses a generic message when the validator's error carries none.
                    binding.inputLayout.error = error.value ?: resources.getString(StringIds.defaultValidationError)
                }
            } else {
                emailValue = text
            }
        }

        callback.invoke()
    }

    /**
     * Blank text is never stored, so this is true only after the latest check passed.
     */
    fun isValid(): Boolean = !emailValue.isNullOrBlank()

    private object DefaultCallback : () -> Unit {

        override fun invoke() {}

    }

    private object DefaultFocusListener : (Boolean) -> Unit {

        override fun invoke(hasFocus: Boolean) {
        }

    }

}
