/*
 * Draws and animates falling confetti. The view holds per-piece state in parallel lists and paints
 * it in onDraw; the nested ConfettiAnimator owns the velocities and changes that state. A caller
 * calls setView and then start, which cancels any running animation, then posts piece setup and a
 * ValueAnimator to the view. Each frame moves the pieces, lowers the opacity and invalidates the
 * view. detach cancels the animation and drops the view.
 */
package com.yandex.plus.pay.ui.core.mobile.view.confetti

import confetti.ConfettiParams
import confetti.ConfettiRandom
import confetti.DefaultConfettiRandom
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.core.animation.addListener
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.withRotation
import androidx.core.graphics.withTranslation
import kotlin.random.Random
import kotlin.random.nextInt

internal class PlusPayConfettiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint()
        .also { it.style = Paint.Style.FILL }

    /**
     * These lists share one index per piece and are all replaced together in initPieces; onDraw
     * loops over colors.indices, so they must stay the same length.
     */
    private var points: List<PointF> = emptyList()
    private var colors: IntArray = intArrayOf()
    private var paths: List<Path> = emptyList()
    private var rotations: IntArray = intArrayOf()
    /**
     * Global alpha cap, lowered each frame from the animation progress, so every piece fades out
     * as the run ends.
     */
    private var opacity: Int = 255

    override fun onDraw(canvas: Canvas) {
        for (index in colors.indices) {
            val x = points[index].x
            val y = points[index].y

            // Pieces fade out while passing through the bottom part of the view
            val bottomY = canvas.height * FADE_START
            // Example: on a 1000 px canvas the fade starts at y = 800; a piece at y = 900 gets 100
            // / 200 = 0.5, so its alpha is 127. Below the canvas the value turns negative and is
            // clamped to 0.
            val alphaFade = if (y > bottomY) {
                val fadePercent = (canvas.height - y) / (canvas.height * (1 - FADE_START))
                (fadePercent * 255).toInt().coerceAtLeast(0)
            } else {
                255
            }

            val alpha = minOf(alphaFade, opacity)

            paint.color = ColorUtils.setAlphaComponent(colors[index], alpha)

            canvas.withTranslation(x, y) {
                withRotation(rotations[index].toFloat()) {
                    drawPath(paths[index], paint)
                }
            }
        }
    }

    internal class ConfettiAnimator {

        private var view: PlusPayConfettiView? = null
        private var animator: ValueAnimator? = null

        private val random: ConfettiRandom = DefaultConfettiRandom()

        private val pending = mutableSetOf<() -> Unit>()

        /**
         * Per-frame step in pixels for each piece, indexed like the view's points; the sign of x
         * sets the horizontal direction.
         */
        private var velocities: List<Point> = emptyList()

        fun setView(confettiView: PlusPayConfettiView) {
            this.view = confettiView
        }

        /**
         * Listeners are removed first so that cancelling does not trigger the onEnd callbacks of
         * the run being dropped.
         */
        fun cancelAnimator() {
            animator?.removeAllListeners()
            animator?.cancel()
            animator = null
        }

        /**
         * Returns null and does nothing when no view is set. Setup reads the view's width, so it
         * is posted to the view instead of running inline.
         */
        fun start(totalMillis: Long, params: ConfettiParams) = view?.let { confettiView ->

            cancelAnimator()

            confettiView.post {
                initPieces(confettiView, params)
                startAnimator(confettiView, totalMillis, params)
            }
        }

        fun detach() {
            cancelAnimator()
            view = null
        }

        private fun startAnimator(view: PlusPayConfettiView, totalMillis: Long, params: ConfettiParams) {
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = totalMillis
                addUpdateListener { animateFrame(view, params, it.animatedValue as Float) }
                addListener(
                    onEnd = { pending.forEach { listener -> listener() } },
                )
            }
            animator?.start()
        }

        private fun initPieces(view: PlusPayConfettiView, params: ConfettiParams) {
            allocatePieces(view, params)
            // Colors, shapes and starting rotations from 0 to 360 inclusive are picked at random
            // for each piece; opacity is reset for the new run.
            view.colors = IntArray(params.count) { params.colors.random(Random) }
            view.paths = List(params.count) { random.createPath(params.pieceSize) }
            view.rotations = IntArray(params.count) { Random.nextInt(0, 360 + 1) }
            view.opacity = 255
        }

        private fun allocatePieces(view: PlusPayConfettiView, params: ConfettiParams) {
            view.points = List(params.count) { PointF(0f, 0f) }
            velocities = List(params.count) { Point(0, 0) }
            velocities.indices.forEach { resetPiece(view, params, it) }
        }

        /**
         * Puts a piece just above the top edge, at y = -pieceSize, with a downward speed from
         * velocityRange and a horizontal speed from sizeRange; both ranges are inclusive.
         */
        private fun resetPiece(view: PlusPayConfettiView, params: ConfettiParams, index: Int) {
            val size = Random.nextInt(params.sizeRange)
            val velocity = Random.nextInt(params.velocityRange)
            view.points[index].y = -params.pieceSize.toFloat()
            velocities[index].y = velocity
            // Pieces start alternately from the left edge, the right edge and a random spot
            when (index % 3) {
                0 -> {
                    view.points[index].x = 0f
                    velocities[index].x = size
                }
                // Example: index 4 gives 4 % 3 = 1, so the piece starts at the right edge and
                // moves left.
                1 -> {
                    view.points[index].x = view.width.toFloat()
                    velocities[index].x = -size
                }
                else -> {
                    view.points[index].x = Random.nextFloat() * view.width
                    val direction = if (Random.nextBoolean()) 1 else -1
                    velocities[index].x = direction * size
                }
            }
        }

        /**
         * Opacity falls linearly, so progress 0.5 gives 127. Movement is a fixed step per frame,
         * so speed follows the frame rate. With repeat set, a piece past the bottom respawns at
         * the top. Rotation advances one degree per frame.
         */
        private fun animateFrame(view: PlusPayConfettiView, params: ConfettiParams, progress: Float) {
            view.opacity = ((1f - progress) * 255).toInt()
            velocities.forEachIndexed { index, _ ->
                view.points[index].x += velocities[index].x
                view.points[index].y += velocities[index].y
                if (params.repeat && view.points[index].y >= view.height) {
                    resetPiece(view, params, index)
                }
                view.rotations[index] = (view.rotations[index] + 1) % 360
            }
            view.invalidate()
        }
    }

    private companion object {
        /**
         * Fraction of the height where the positional fade begins, so the fade covers the lowest
         * 20 percent.
         */
        const val FADE_START = 0.8
    }
}
