/*
 * Builds a progress view that plays a Lottie intro chosen by locale and night mode, then hands
 * over to a CommonSpinner. On a Lottie repeat, the Lottie view fades out over 500 ms, and a
 * runnable posted 500 ms later starts the spinner and cancels the Lottie animation.
 */
package com.yandex.passport.common.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.core.view.doOnDetach

import units.DpConverter

import com.airbnb.lottie.LottieDrawable
import com.yandex.passport.common.AnimationRes

import java.util.Locale

import dsl.ContextHolder

@Keep
fun View.animateReverseAppear() {
    animate().alpha(0f).setDuration(500)
}

/**
 * Only the first system locale's language is checked, not the app's own configuration; an empty
 * locale list gives null and so false.
 */
private fun isRussianLocale(): Boolean {
    val locales = Resources.getSystem().configuration.locales
    return (if (locales.isEmpty) null else locales[0].language) == Locale("ru").language
}

@Keep
fun ContextHolder.commonAnimationProgressBar(
    context: Context,
    restart: Boolean,
    newCommonSpinner: CommonSpinner,
    startDelay: Float = 1f,
) : View {
    // With restart set, the spinner is started and returned directly, skipping the Lottie intro.
    if (restart) {
        newCommonSpinner.startAnimation()
        return newCommonSpinner
    }
    val isNightTheme = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    val animationRes =
        if (isRussianLocale()) {
            if (isNightTheme) AnimationRes.ruDark else AnimationRes.ruLight
        } else {
            if (isNightTheme) AnimationRes.dark else AnimationRes.light
        }

    (newCommonSpinner.parent as? ViewGroup)?.removeView(newCommonSpinner)

    return animationContainer {
        // startDelay is applied as the container's initial alpha; the default 1f means fully
        // opaque.
        alpha = startDelay
        addView(newCommonSpinner)
        val animationView = lottie {
            this.visibility = View.VISIBLE
            this.repeatCount = LottieDrawable.INFINITE
            this.setAnimation(animationRes)
            DpConverter.toPx(8).let {
                this.setPadding(it, it, it, it)
            }
        }
        animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationRepeat(animation: Animator) {
                super.onAnimationRepeat(animation)
                animationView.animateReverseAppear()
                // Switches to the spinner once the fade-out is over
                val action = Runnable {
                    newCommonSpinner.startAnimation()
                    animationView.cancelAnimation()
                }
                animationView.postDelayed(action, 500)
                // Drops the pending switch if the view detaches before it runs.
                animationView.doOnDetach {
                    animationView.removeCallbacks(action)
                }
            }
        })
    }
}
