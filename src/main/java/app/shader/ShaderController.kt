package app.shader

import android.graphics.Rect
import android.graphics.Shader

/**
 * Holds a shader and keeps it fitted to the bounds of the drawable that paints with it.
 * width/height/angle/scale are the controller's current placement values.
 */
interface ShaderController {

    fun getShader(): Shader

    fun setGradientBounds(left: Float, top: Float, right: Float, bottom: Float)

    val width: Float

    val height: Float

    val angle: Float

    val scale: Float

    fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        setGradientBounds(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
    }

    fun setBoundsRect(rect: Rect) {
        setBounds(rect.left, rect.top, rect.right, rect.bottom)
    }
}
