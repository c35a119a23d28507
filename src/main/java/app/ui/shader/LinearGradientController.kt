/*
 * Drives a LinearGradient defined as a unit-length vertical line centred on the origin, with all
 * sizing and placement done through its local matrix. setGradientBounds stores the bounds,
 * recomputes the gradient length and rebuilds the matrix: scale by that length, rotate by width
 * (which returns rotation), then move to the bounds centre offset by angle and height.
 */
package app.ui.shader

import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.Shader
import app.shader.ShaderController
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sqrt

internal class LinearGradientController(
    colors: IntArray,
    positions: FloatArray?,
    private var rotation: Float,
    tileMode: Shader.TileMode
) : ShaderController {

    @get:JvmName("lazyShader") // its getter would clash with getShader() below
    private val shader by lazy {
        LinearGradient(
            0f,
            0.5f,
            0f,
            -0.5f,
            colors,
            positions,
            tileMode
        ).also {
            // Lazy, so gradientMatrix declared below already exists when this runs.
            it.setLocalMatrix(gradientMatrix)
        }
    }

    private val localMatrix = Matrix()

    private val gradientMatrix = Matrix()

    private val bounds = RectF()

    private var gradientLength = 0f

    private var offsetX = 0f

    private var offsetY = 0f

    private var gradientShift = 0f

    override fun setGradientBounds(left: Float, top: Float, right: Float, bottom: Float) {
        bounds.set(left, top, right, bottom)

        updateGradientLength()
    }

    override val width: Float
        get() = rotation
    override val height: Float
        get() = offsetY
    override val scale: Float
        get() = gradientShift
    override val angle: Float
        get() = offsetX

    override fun getShader(): LinearGradient {
        return shader
    }

    private fun updateMatrix() {
        localMatrix.reset()
        localMatrix.postScale(gradientLength, gradientLength)
        localMatrix.postRotate(width)
        localMatrix.postTranslate(
            bounds.left + bounds.width() / 2f + angle,
            bounds.top + bounds.height() / 2f + height
        )
    }

    /**
     * preTranslate shifts along the unscaled gradient axis, so a scale of 1 would move it one full
     * gradient length.
     */
    private fun applyLocalMatrix() {
        gradientMatrix.set(localMatrix)
        gradientMatrix.preTranslate(0f, -scale)
        shader.setLocalMatrix(gradientMatrix)
    }

    private fun updateGradientLength() {
        val w = bounds.width()
        val h = bounds.height()
        // Empty or inverted bounds leave the previous length and matrix untouched.
        if (w <= 0f || h <= 0f) {
            return
        }

        // Fold the rotation into the first quadrant to project the bounds diagonal onto the gradient axis
        val actualAngle = when {
            width < 90f -> width
            width < 180f -> 180f - width
            width < 270 -> width - 180f
            else -> 360f - width
        }

        val radAngle = Math.toRadians(actualAngle.toDouble())
        val diagonal = sqrt((w * w + h * h).toDouble()).toFloat()
        // Example: bounds 100x50 give diagonal 111.8 and angle2 1.107 rad; rotation 0 gives length
        // 50, while rotation 90 gives 100.
        val angle2 = asin((w / diagonal).toDouble()).toFloat()

        val l = cos(angle2 - radAngle) * diagonal

        gradientLength = l.toFloat()

        refreshShader()
    }

    /**
     * updateMatrix must run first because applyLocalMatrix copies localMatrix.
     */
    private fun refreshShader() {
        updateMatrix()
        applyLocalMatrix()
    }
}
