/*
 * Moves a ProgressView from where it sat on the old screen to its place on the new one. Start and
 * end capture store the view's screen position and progress. createAnimator reads those values
 * back, copies the start progress onto the new view, and animates its translation from the old
 * offset back to zero. If either side has no stored values, no animator is made.
 */
package selrelia.screens

import androidx.transition.Transition as ViewTransition
import androidx.transition.TransitionValues
import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Path
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import com.yandex.plus.pay.ui.common.api.ui.view.ProgressView

/**
 * [ProgressTransition] анимирует перенос [ProgressView] из прежнего положения на экране в новое,
 * сохраняя текущий прогресс.
 *
 *```
 * fragment.r4(ProgressTransition())
 * ```
 */
internal class ProgressTransition : ViewTransition() {

    /**
     * Сохраняет параметры анимации в [transitionValues]
     */
    override fun captureStartValues(transitionValues: TransitionValues) {
        // Start and end use the same capture so that readParams finds the same keys on both sides.
        captureValues(transitionValues)
    }

    /**
     * Сохраняет параметры анимации в [transitionValues]
     */
    override fun captureEndValues(transitionValues: TransitionValues) {
        captureValues(transitionValues)
    }

    /**
     * Создаёт анимацию перемещения [ProgressView] из начального положения в конечное.
     * Если параметры начального или конечного состояния не сохранены, возвращает null.
     */
    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? = if (startValues != null && endValues != null) {
        val startParameters = readParams(startValues)
        val endParameters = readParams(endValues)

        if (startParameters != null && endParameters != null) {
            (endValues.view as? ProgressView)?.progress = startParameters.progress

            // One animator drives both TRANSLATION_X and TRANSLATION_Y along the path. If the
            // start is at (100, 400) and the end is at (100, 200), the path runs from (0, 200) to
            // (0, 0), so the view first appears at its old spot and slides up into place.
            ObjectAnimator.ofFloat(
                endValues.view,
                View.TRANSLATION_X,
                View.TRANSLATION_Y,
                Path().apply {
                    moveTo(
                        startParameters.location.x - endParameters.location.x,
                        startParameters.location.y - endParameters.location.y,
                    )
                    lineTo(0f, 0f)
                }
            )
        } else {
            null
        }
    } else {
        null
    }

    /**
     * Фиксирует параметры анимации
     */
    private fun captureValues(transitionValues: TransitionValues) {
        // Views that aren't ProgressView, or that are unlaid and zero-sized, store nothing, and
        // createAnimator then returns null for that side.
        val view = (transitionValues.view as? ProgressView)
            ?.takeIf { it.isLaidOut || it.width > 0 || it.height > 0 }
            ?: return

        // Screen coordinates are used so that positions taken in two different fragment layouts
        // can be compared directly.
        val location = intArrayOf(0, 0)
        view.getLocationOnScreen(location)

        val values = transitionValues.values

        values["x"] = location[0].toFloat()
        values["y"] = location[1].toFloat()
        values["progress"] = view.progress
    }

    private fun readParams(transitionValues: TransitionValues): AnimationParams? {
        // A key that is missing or holds another type gives null, and a single null is enough to
        // cancel the whole animation.
        val x = (transitionValues.values["x"] as? Float)
        val y = (transitionValues.values["y"] as? Float)
        val progress = (transitionValues.values["progress"] as? Int)

        return if (x != null && y != null && progress != null) {
            AnimationParams(
                location = PointF(x, y),
                progress = progress,
            )
        } else {
            null
        }
    }

    private companion object {
        /**
         * Holds the values read from one side of the transition.
         */
        data class AnimationParams(
            val location: PointF,
            val progress: Int
        )
    }
}
