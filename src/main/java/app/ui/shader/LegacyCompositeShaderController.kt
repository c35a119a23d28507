package app.ui.shader

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import app.shader.ShaderController
import kotlin.math.ceil

/**
 * The pre-API-28 composition of two controllers: below 28 a ComposeShader of two gradients does
 * not draw under hardware acceleration, so both layers are painted, underlying first, into a bitmap
 * of the bounds and drawn back through a BitmapShader.
 */
internal class LegacyCompositeShaderController(
    private val underlyingController: ShaderController,
    private val topController: ShaderController
) : ShaderController {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // Empty until the first non-empty bounds arrive.
    private var shader: Shader = BitmapShader(
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
        Shader.TileMode.CLAMP,
        Shader.TileMode.CLAMP
    )

    override fun getShader(): Shader = shader

    override fun setGradientBounds(left: Float, top: Float, right: Float, bottom: Float) {
        val w = ceil(right - left).toInt()
        val h = ceil(bottom - top).toInt()
        // Empty bounds keep the previous picture.
        if (w <= 0 || h <= 0) return

        // Both layers are laid out from the origin of the bitmap, which the shader moves back.
        underlyingController.setGradientBounds(0f, 0f, w.toFloat(), h.toFloat())
        topController.setGradientBounds(0f, 0f, w.toFloat(), h.toFloat())
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (layer in listOf(underlyingController, topController)) {
            paint.shader = layer.getShader()
            canvas.drawRect(0f, 0f, w.toFloat(), h.toFloat(), paint)
        }
        shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(Matrix().apply { setTranslate(left, top) })
        }
    }

    // The placement values are those of the underlying layer.
    override val width: Float
        get() = underlyingController.width

    override val height: Float
        get() = underlyingController.height

    override val angle: Float
        get() = underlyingController.angle

    override val scale: Float
        get() = underlyingController.scale
}
