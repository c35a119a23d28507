/*
 * Draws a confetti animation as a set of particles, each a filled path placed at its position,
 * rotated, and tinted with its own color. The nested controller owns the animation: start()
 * cancels any running animator, then posts setup to the view's message queue. That setup seeds the
 * particles and runs a ValueAnimator whose updates move and spin each particle and lower the
 * global alpha. The view and controller share parallel per-particle arrays, and end listeners are
 * told when the animator finishes on its own.
 */
package com.yandex.plus.pay.ui.api.confetti

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.withRotation
import androidx.core.graphics.withTranslation
import gm.ConfettiPreferences
import gm.ConfettiRandom
import gm.ConfettiRandomImpl
import kotlin.math.min
import kotlin.random.Random
import kotlin.random.nextInt

internal class ConfettiView(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs) {

    /**
     * One Paint is reused for every particle; onDraw overwrites its color before each draw.
     */
    private val paint = Paint().apply { style = Paint.Style.FILL }
    /**
     * colors, positions, rotations and shapes are parallel per-particle collections, all sized to
     * preferences.count by initStyle; onDraw walks colors and indexes the others, so they must
     * stay equal in length.
     */
    private var colors = intArrayOf()
    private var positions: List<PointF> = emptyList()
    private var rotations = intArrayOf()
    /**
     * Global fade from 0 to 255, reset to 255 at setup and lowered by step as the animation
     * progresses.
     */
    private var alpha: Int = 255
    private var shapes: List<Path> = emptyList()

    override fun onDraw(canvas: Canvas) {
        // Before the first start the collections are empty, so nothing is drawn.
        colors.indices.forEach { i ->
            val x = positions[i].x
            val y = positions[i].y

            // Particles fade out while passing through the bottom fifth of the canvas
            val fadeProgress = if (y > canvas.height * 0.8) {
                ((canvas.height - y) / (canvas.height * (1 - 0.8)) * 255).toInt().coerceAtLeast(0)
            } else {
                255
            }
            // The lower alpha wins. For example, with height 1000 and y 900, the bottom fade is
            // 100/200·255 = 127, so a global alpha of 200 still draws at 127; y below the canvas
            // clamps to 0.
            val effectiveAlpha = min(fadeProgress, alpha)
            // Keeps the particle's RGB and replaces only its alpha.
            paint.color = ColorUtils.setAlphaComponent(colors[i], effectiveAlpha)

            // Translating before rotating makes each shape spin about its own position, not the
            // canvas origin.
            canvas.withTranslation(x, y) {
                withRotation(rotations[i].toFloat()) {
                    drawPath(shapes[i], paint)
                }
            }
        }
    }

    internal class ConfettiController {

        private var view: ConfettiView? = null
        private var animator: ValueAnimator? = null
        private var random: ConfettiRandom = ConfettiRandomImpl()
        private val listeners: MutableSet<EndListener> = mutableSetOf()
        private var velocities: List<Point> = emptyList()

        internal fun setView(confettiView: ConfettiView) {
            view = confettiView
        }

        internal fun start(
            duration: Long,
            confettiPreferences: ConfettiPreferences
        ) = view?.run {
            // Stops a running animation right away instead of waiting for the posted block.
            cancelAnimator()
            post {
                // A second cancel is needed because an earlier posted start may have created an
                // animator after the first cancel ran.
                cancelAnimator()
                initStyle(this, confettiPreferences)
                startAnimator(this, duration, confettiPreferences)
            }
        }

        internal fun cancelAnimator() {
            // Listeners are removed before cancel, because cancel also reports an end and would
            // otherwise notify the EndListeners.
            animator?.removeAllListeners()
            animator?.cancel()
            animator = null
        }

        internal fun release() {
            cancelAnimator()
            view = null
        }

        private fun step(
            view: ConfettiView,
            preferences: ConfettiPreferences,
            animProgress: Float,
        ) {
            // Linear fade; progress 0.5 gives alpha 127, and progress 1 gives 0.
            view.alpha = (255 * (1f - animProgress)).toInt()
            for (i in velocities.indices) {
                // Velocity is added once per animator update, in pixels per frame, so speed
                // follows the frame rate, not the elapsed time.
                view.positions[i].x += velocities[i].x
                view.positions[i].y += velocities[i].y

                // Without looping, particles that pass the bottom keep moving off-screen until the
                // animation ends.
                if (preferences.isLooping && view.positions[i].y >= view.height) {
                    resetParticle(view, preferences, i)
                }

                // One degree per update, wrapping at 360.
                view.rotations[i] = (view.rotations[i] + 1) % 360
            }
            view.invalidate()
        }

        private fun initParticles(view: ConfettiView, preferences: ConfettiPreferences) {
            // positions and velocities are rebuilt for each start, then every particle is placed
            // by resetParticle.
            view.positions = List(preferences.count) { PointF(0f, 0f) }
            velocities = List(preferences.count) { Point(0, 0) }
            velocities.indices.forEach { resetParticle(view, preferences, it) }
        }

        private fun initStyle(
            view: ConfettiView,
            preferences: ConfettiPreferences,
        ) {
            initParticles(view, preferences)
            // random() throws on an empty collection, so preferences.colors must hold at least one
            // color.
            view.colors = IntArray(preferences.count) { preferences.colors.random().toInt() }
            view.shapes = List(preferences.count) { random.createShape(preferences.shapeSize) }
            // Initial angle is 0 to 360 inclusive.
            view.rotations = IntArray(preferences.count) { Random.nextInt(from = 0, until = 361) }
            view.alpha = 255
        }

        private fun resetParticle(
            view: ConfettiView,
            preferences: ConfettiPreferences,
            i: Int,
        ) {
            // Speeds are drawn from the preference ranges; an empty range throws.
            val initHorizontalDirection = Random.nextInt(preferences.horizontalSpeed).toDouble()
            val initVerticalDirection = Random.nextInt(preferences.verticalSpeed)
            // Spawns one shape size above the top edge, so particles enter from off-screen.
            view.positions[i].y = -preferences.shapeSize.toFloat()
            velocities[i].y = initVerticalDirection

            // Particles take turns spawning at the left edge, the right edge and a random x position
            when (i % 3) {
                // Indexes 0, 3, 6… start at the left edge with a positive horizontal velocity.
                0 -> {
                    view.positions[i].x = 0f
                    velocities[i].x = initHorizontalDirection.toInt()
                }

                // Indexes 1, 4, 7… start at the right edge moving the opposite way.
                1 -> {
                    view.positions[i].x = view.width.toFloat()
                    velocities[i].x = -initHorizontalDirection.toInt()
                }

                else -> {
                    // All other indexes get a random x across the width and a random horizontal
                    // direction.
                    view.positions[i].x = Random.nextFloat() * view.width.toFloat()
                    velocities[i].x =
                        if (Random.nextBoolean()) initHorizontalDirection.toInt() else -initHorizontalDirection.toInt()
                }
            }
        }

        private fun startAnimator(
            view: ConfettiView,
            duration: Long,
            preferences: ConfettiPreferences,
        ) {
            val stepListener = ValueAnimator.AnimatorUpdateListener {
                // The cast holds because the animator is built with ofFloat.
                step(view, preferences, it.animatedValue as Float)
            }
            ValueAnimator
                .ofFloat(0f, 1f)
                .setDuration(duration)
                .also {
                    // Kept so that cancelAnimator can stop this animator later.
                    animator = it
                    it.addUpdateListener(stepListener)
                    it.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator) {
                            // Reached only when the animator completes on its own, because the
                            // cancel path strips this listener first.
                            listeners.forEach { it.onFinished() }
                        }

                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    it.start()
                }
        }

        internal interface EndListener {
            fun onFinished()
        }
    }
}
