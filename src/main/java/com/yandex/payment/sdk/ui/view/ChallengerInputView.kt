package com.yandex.payment.sdk.ui.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.res.StringIds

/**
 * The challenge's code field (ChallengeFragment): digits only; once as many digits as the
 * challenge's form takes are typed (an SMS code, or a random amount's digits without its point),
 * they go to the callback. A wrong code is shown as the field's error and the field is cleared.
 */
class ChallengerInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    /** The code's form: its number of digits (a random amount: 0.00 or 00.00). */
    enum class InputConfig(val length: Int) {
        Sms(6), Decimal(3), Integer(4)
    }

    private var watcher: TextWatcher? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
    }

    fun configure(config: InputConfig, callback: (String) -> Unit) {
        watcher?.let(::removeTextChangedListener)
        filters = arrayOf(InputFilter.LengthFilter(config.length))
        setText("")
        watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == config.length) callback(s.toString())
            }
        }.also(::addTextChangedListener)
    }

    fun showError() {
        text?.clear()
        error = context.getString(StringIds.invalidCodeMessage)
    }
}
