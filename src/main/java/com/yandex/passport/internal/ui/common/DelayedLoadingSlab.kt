package com.yandex.passport.internal.ui.common

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.yandex.passport.R
import slab.Screen

/**
 * A loading screen that shows its progress only after a short delay, so work that ends at once
 * does not flash it.
 */
internal class DelayedLoadingSlab(context: Context) : Screen {

    override val view: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(ProgressBar(context))
        addView(TextView(context).apply { setText(R.string.passport_challenge_loading) })
    }

    private val reveal = Runnable { view.visibility = View.VISIBLE }

    /** Starts the delay again for the new [state]: the progress shows once it has passed. */
    fun render(@Suppress("UNUSED_PARAMETER") state: Any) {
        view.removeCallbacks(reveal)
        view.visibility = View.INVISIBLE
        view.postDelayed(reveal, DELAY_MILLIS)
    }

    private companion object {
        const val DELAY_MILLIS = 300L
    }
}
