// Stand-in for the slab toolkit's animator DSL: animator { targets { view { alpha(a to b) } }; duration ... }.start()
package animations

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.view.View

/** Builds one AnimatorSet that plays every target's animations together. */
fun animator(block: AnimatorBuilder.() -> Unit): AnimatorSet = AnimatorBuilder().apply(block).build()

class AnimatorBuilder {
    var duration: Long = 300
    var startDelay: Long = 0
    var interpolator: TimeInterpolator? = null

    private val animators = mutableListOf<android.animation.Animator>()

    fun targets(block: Targets.() -> Unit) {
        Targets(animators).block()
    }

    fun build(): AnimatorSet = AnimatorSet().also { set ->
        set.playTogether(animators)
        set.duration = duration
        set.startDelay = startDelay
        interpolator?.let { set.interpolator = it }
    }
}

/** `view { ... }` inside targets animates that view. */
class Targets(private val animators: MutableList<android.animation.Animator>) {
    operator fun View.invoke(block: ViewTarget.() -> Unit) {
        ViewTarget(this, animators).block()
    }
}

class ViewTarget(private val view: View, private val animators: MutableList<android.animation.Animator>) {
    /** Fades the view from the first value to the second. */
    fun alpha(values: Pair<Float, Float>) {
        animators += ObjectAnimator.ofFloat(view, View.ALPHA, values.first, values.second)
    }
}
