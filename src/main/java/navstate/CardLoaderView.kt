/*
 * A loader overlay: showLoader makes the inflated layout visible and starts a repeating horizontal
 * slide on its shimmer view. hideLoader hides the layout, then cancels and resets the animation,
 * so the next show starts again from the left edge.
 */
package navstate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.CardLoaderBinding

class CardLoaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val binding = CardLoaderBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The shimmer moves from one of its own widths left of its position to two parent widths
     * right, with no vertical movement.
     */
    private val spinnerAnimation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF,
        -1.0f, Animation.RELATIVE_TO_PARENT, 2.0f,
        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
    ).apply {
        // Each pass takes one second at constant speed and restarts without end until hideLoader
        // cancels it.
        duration = 1_000L
        interpolator = LinearInterpolator()
        repeatMode = Animation.RESTART
        repeatCount = Animation.INFINITE
    }

    fun showLoader() {
        binding.root.visibility = View.VISIBLE
        binding.shimmer.startAnimation(spinnerAnimation)
    }

    fun hideLoader() {
        binding.root.visibility = View.GONE
        spinnerAnimation.cancel()
        spinnerAnimation.reset()
    }
}
