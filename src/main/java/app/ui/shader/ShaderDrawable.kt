/*
 * Fills its bounds with a controller's shader: bounds changes go to the controller, and each draw
 * sets the controller's current shader on the inherited paint before drawing boundsF.
 */
package app.ui.shader

import android.graphics.Canvas
import android.graphics.Rect
import app.shader.GradientDrawableBase
import app.shader.ShaderController

public class ShaderDrawable(
    private val shaderController: ShaderController
) : GradientDrawableBase() {

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        shaderController.setBoundsRect(bounds)
    }

    override fun draw(canvas: Canvas) {
        paint.shader = shaderController.getShader()

        canvas.drawRect(boundsF, paint)
    }
}
