/*
 * Draws a row of same-sized child images that overlap when the width is short, each cut to a
 * shared mask shape, with a gap cut where the previous image lies on top. configure sets the sizes
 * and allocates one reusable offscreen bitmap, setMask renders the mask at two sizes, and
 * setImagesCount adds or removes children. dispatchDraw paints each child into that bitmap, masks
 * it, copies it to the view at its x offset, then clears the bitmap for the next child. configure
 * must run before setImagesCount and setMask, because both read imageSize.
 */
package com.yandex.plus.home.feature.panel.internalapi.shortcuts.lite.statusandfamily

import W0.DrawableResources
import X0.toBitmap
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toDrawable
import androidx.core.graphics.withTranslation
import androidx.core.view.children
import uk.RangeUtils

@SuppressLint("RestrictedApi")
class OverlappingImagesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var imageSize = 0
    private var maxImageOffset = 0
    private var outlineWidth = 0

    private var mask: Bitmap? = null
    private var outlineMask: Bitmap? = null

    private var offscreenBitmap: Bitmap? = null
    private val maskPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    private val outlinePaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    private var drawCanvas: Canvas = Canvas()

    private val srcRect = Rect()
    private val dstRect = Rect()

    init {
        // Drawing uses a software layer, and children use SoftwareImageView, so every child can be
        // drawn into the bitmap-backed drawCanvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun configure(
        imageSize: Int,
        maxImageOffset: Int,
        imageOutlineWidth: Int,
    ) {
        this.imageSize = imageSize
        this.maxImageOffset = maxImageOffset
        this.outlineWidth = imageOutlineWidth
        // Each call replaces the bitmap, so drawCanvas is rebuilt to keep targeting it.
        offscreenBitmap = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888).also {
            drawCanvas = Canvas(it)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun dispatchDraw(canvas: Canvas) { // skip super call
        val count = childCount
        // Negative means overlap. Example: width 100, imageSize 40, 3 children, maxImageOffset 8
        // gives (100-40)/2-40 = -10, and min(8, -10) = -10.
        val actualOffsetX =
            minOf(maxImageOffset, ((width - imageSize) / RangeUtils.atLeast(count - 1, 1)) - imageSize)

        // Goes from last to first so lower indexes are painted later and sit on top.
        for (i in count - 1 downTo 0) {
            getChildAt(i).draw(drawCanvas)

            // DST_IN keeps the child's pixels only where the mask is opaque.
            mask?.let { drawCanvas.drawBitmap(it, 0f, 0f, maskPaint) }
            // Only overlapped children past the first have the previous image's shape plus outline
            // erased from their left edge. Example: imageSize 40, outline 2, offset -10 gives
            // srcRect (32,2,44,42) and dstRect (0,0,12,40). That is the right slice of the
            // enlarged mask, removed by DST_OUT.
            if (i > 0 && actualOffsetX < 0) {
                val left = imageSize + outlineWidth + actualOffsetX
                val right = -actualOffsetX + outlineWidth
                srcRect.set(left, outlineWidth, left + right, outlineWidth + imageSize)
                dstRect.set(0, 0, right, imageSize)
                outlineMask?.also {
                    drawCanvas.drawBitmap(it, srcRect, dstRect, outlinePaint)
                }
            }

            // Example: with imageSize 40 and offset -10, child i starts at 30*i.
            val offsetX = i.toFloat() * (imageSize + actualOffsetX)
            offscreenBitmap?.also { bitmap ->
                canvas.withTranslation(offsetX, 0f) {
                    drawBitmap(bitmap, 0f, 0f, null)
                }
            }
            // The bitmap is shared by all children, so it is cleared before the next one is drawn.
            drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: wrap-content width for 3 images of 40 with maxImageOffset 8 is 3*40 + 8*2 =
        // 136. Height is always imageSize.
        val measuredWidth = if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            childCount * imageSize + maxImageOffset * RangeUtils.atLeast(childCount - 1, 0)
        } else {
            MeasureSpec.getSize(widthMeasureSpec)
        }
        val measuredHeight = imageSize
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    fun setImagesCount(imagesCount: Int) {
        if (childCount <= imagesCount) {
            repeat(imagesCount - childCount) {
                addView(SoftwareImageView(context), LayoutParams(imageSize, imageSize))
            }
        } else {
            if (imagesCount > 0) {
                removeViews(imagesCount - 1, childCount - imagesCount)
            } else {
                removeAllViews()
            }
        }
        // Every image is cleared, so callers must set the drawables again after each call.
        children.forEach {
            if (it is SoftwareImageView) {
                it.setImageDrawable(null)
            }
        }
    }

    fun setMask(maskRes: Int) {
        // The outline mask is the same shape grown by outlineWidth on each side. It is used to cut
        // the gap around the image on top.
        mask = DrawableResources.getDrawable(resources, maskRes, null)?.toBitmap(imageSize, imageSize)

        val outlineSize = imageSize + 2 * outlineWidth
        outlineMask = DrawableResources.getDrawable(resources, maskRes, null)
            ?.toBitmap(width = outlineSize, height = outlineSize)
    }

    /**
     * ImageView that replaces hardware bitmaps with software copies
     */
    private class SoftwareImageView(context: Context) : AppCompatImageView(context) {

        /**
         * A hardware bitmap is replaced by an ARGB_8888 software copy.
         */
        override fun setImageBitmap(bitmap: Bitmap?) {
            val newBitmap = bitmap?.let {
                if (isHardwareBitmap(it)) {
                    toSoftwareBitmap(it)
                } else {
                    it
                }
            }

            super.setImageBitmap(newBitmap)
        }

        override fun setImageDrawable(drawable: Drawable?) {
            // Only BitmapDrawables are converted, and all other drawables pass through unchanged.
            val newDrawable = if (drawable is BitmapDrawable) {
                if (isHardwareBitmap(drawable.bitmap)) {
                    toSoftwareBitmap(drawable.bitmap).toDrawable(context.resources)
                } else {
                    drawable
                }
            } else {
                drawable
            }

            super.setImageDrawable(newDrawable)
        }

        private fun isHardwareBitmap(bitmap: Bitmap): Boolean =
            bitmap.config == Bitmap.Config.HARDWARE

        @Suppress("DEPRECATION")
        private fun toSoftwareBitmap(bitmap: Bitmap): Bitmap =
            bitmap.copy(Bitmap.Config.ARGB_8888, false)
    }
}
