/*
 * Exposes a shader with angle, size and scale, and routes Int and Rect bounds through the default
 * setters into setGradientBounds, the only bounds method an implementer must write.
 */
package app.shader

import android.graphics.Rect
import android.graphics.Shader

interface ShaderDrawable {
    val shader: Shader
    val angle: Float
    val width: Float
    val height: Float
    val scale: Float

    fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        setGradientBounds(
            left.toFloat(),
            top.toFloat(),
            right.toFloat(),
            bottom.toFloat()
        )
    }

    fun setGradientBounds(left: Float, top: Float, right: Float, bottom: Float)

    fun setBoundsRect(bounds: Rect) {
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }
}
