/*
 * Blends two child controllers' shaders into one ComposeShader using the given PorterDuff mode.
 * Gradient bounds are forwarded unchanged to both children, and plain bounds calls fall back to
 * the interface's default handling.
 */
package app.ui.shader

import android.graphics.ComposeShader
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Shader
import app.shader.ShaderController

internal class CompositeShaderController(
    private val underlyingController: ShaderController,
    private val topController: ShaderController,
    private val blendMode: PorterDuff.Mode
) : ShaderController {

    private var offsetX = 0f

    private var offsetY = 0f

    private var gradientShift = 0f

    private var rotation = 0f

    /**
     * Built once on first access, so it wraps whatever shaders the children return at that moment
     * and is reused afterwards.
     */
    private val shader by lazy {
        ComposeShader(
            underlyingController.getShader(),
            topController.getShader(),
            blendMode
        )
    }

    override fun getShader(): Shader = shader

    override fun setGradientBounds(left: Float, top: Float, right: Float, bottom: Float) {
        underlyingController.setGradientBounds(left, top, right, bottom)
        topController.setGradientBounds(left, top, right, bottom)
    }

    /**
     * Reports rotation; like offsetY, offsetX and gradientShift behind the properties below, it
     * stays 0f because this class never assigns it.
     */
    override val width: Float
        get() = rotation

    override val height: Float
        get() = offsetY

    override val angle: Float
        get() = offsetX

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
    }

    override fun setBoundsRect(rect: Rect) {
        super.setBoundsRect(rect)
    }

    override val scale: Float
        get() = gradientShift
}
