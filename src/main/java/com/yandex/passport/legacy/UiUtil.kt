package com.yandex.passport.legacy

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * Small view helpers of the older screens.
 */
object UiUtil {

    /** Shows [text] in [view]; an empty or null text hides the view instead. */
    @JvmStatic
    fun bindText(view: TextView, text: String?) {
        if (text.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.text = text
            view.visibility = View.VISIBLE
        }
    }

    /** Shows [text] in [view], or the string [defaultRes] when the text is null or empty. */
    @JvmStatic
    fun setTextWithDefault(view: TextView, text: String?, @StringRes defaultRes: Int) {
        if (text.isNullOrEmpty()) view.setText(defaultRes) else view.text = text
        view.visibility = View.VISIBLE
    }

    /** Tints [progressBar]'s spinner with the colour [colorRes]. */
    @JvmStatic
    fun setProgressBarColor(context: Context, progressBar: ProgressBar, @ColorRes colorRes: Int) {
        progressBar.indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }
}
