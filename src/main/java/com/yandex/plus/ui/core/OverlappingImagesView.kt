/*
 * Draws its image children in one row of square slots, each child rendered first into a private
 * imageSize-square buffer bitmap, clipped by an optional mask and then copied onto the view's
 * canvas at its slot offset. configure must run before setImagesCount, setMask and drawing,
 * because the buffer, the child layout params and the mask bitmaps are all sized from imageSize.
 * Children are painted from last to first, so index 0 ends up on top. When the effective overlap
 * is negative, each later image has a margin-wide sliver cut from its left edge in the mask's
 * shape, leaving a gap ring around the image drawn over it.
 */
package com.yandex.plus.ui.core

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
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.withTranslation
import androidx.core.view.children
import intmath.IntMath
import kotlin.math.abs

open class OverlappingImagesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var imageSize: Int = 0
    private var overlap: Int = 0
    private var imageMargin: Int = 0
    private var maskBitmap: Bitmap? = null
    private var maskBorderBitmap: Bitmap? = null
    private var bufferBitmap: Bitmap? = null
    private val maskPaint: Paint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    private val cutPaint: Paint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private var bufferCanvas: Canvas = Canvas()
    private val srcRect: Rect = Rect()
    private val dstRect: Rect = Rect()

    init {
        // Forces software drawing; child bitmaps are also kept in software config by
        // SoftwareBitmapImageView, because hardware bitmaps cannot be drawn into the bitmap-backed
        // bufferCanvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Configure the view.
     *
     * @param imageSize Squared size for each child view.
     * @param overlap Overlapping offset between children
     * @param imageMargin Margin added to image.
     */
    fun configure(imageSize: Int, overlap: Int, imageMargin: Int) {
        this.imageSize = imageSize
        this.overlap = overlap
        this.imageMargin = imageMargin
        // Replaces the buffer each call, so the old bitmap is dropped and later drawing uses the
        // new size.
        bufferCanvas = Canvas(
            Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888).also {
                bufferBitmap = it
            }
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Spacing left after fitting all children across the width, capped below by one divisor.
        // Example: width 200, imageSize 40, 4 children gives 160 / 3 - 40 = 13.
        val gap = ((width - imageSize) / IntMath.atLeast(childCount - 1, 1) - imageSize)
        // With overlap -10 the result stays -10 and slots start 30 px apart; with overlap 20 it
        // drops to 13, so images spread evenly instead of overflowing.
        val actualOverlap = minOf(overlap, gap)
        for (index in childCount - 1 downTo 0) {
            drawChildAndMask(index, actualOverlap)
            bufferBitmap?.let {
                val offset = (imageSize + actualOverlap).toFloat() * index
                canvas.withTranslation(offset, 0f) {
                    drawBitmap(it, 0f, 0f, null)
                }
            }
            // Clears the shared buffer so one child's pixels do not bleed into the next.
            bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        }
    }

    private fun drawChildAndMask(index: Int, actualOverlap: Int) {
        getChildAt(index).draw(bufferCanvas)
        // DST_IN keeps only buffer pixels where the mask is opaque.
        maskBitmap?.let {
            bufferCanvas.drawBitmap(it, 0f, 0f, maskPaint)
        }

        // Only images that lie under an earlier image, with a real overlap, get the edge cut.
        if (index > 0 && actualOverlap < 0) {
            // Example with imageSize 40, margin 2, overlap -10: borderWidth 12, left 32, source
            // rect (32, 2, 44, 42) in the 44-px border mask, drawn into (0, 0, 12, 40).
            val borderWidth = (imageMargin + abs(actualOverlap))
            val left = (imageSize + imageMargin + actualOverlap)
            srcRect.set(left, imageMargin, left + borderWidth, imageSize + imageMargin)
            dstRect.set(0, 0, borderWidth, imageSize)
            maskBorderBitmap?.let {
                bufferCanvas.drawBitmap(
                    it,
                    srcRect,
                    dstRect,
                    cutPaint
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Wrap-content width is every slot plus one overlap between each pair, e.g. 4 × 40 +
            // (-10) × 3 = 130.
            imageSize * childCount + overlap * IntMath.atLeast(childCount - 1, 0)
        } else {
            MeasureSpec.getSize(widthMeasureSpec)
        }
        // Height is always imageSize, whatever the height spec says.
        setMeasuredDimension(width, imageSize)
    }

    /**
     * @param count Count of [ImageView] children to show.
     */
    fun setImagesCount(count: Int) {
        when {
            // Grows by adding square image views until childCount equals count.
            childCount <= count -> {
                (childCount until count).forEach {
                    addView(
                        SoftwareBitmapImageView(context),
                        LayoutParams(imageSize, imageSize)
                    )
                }
            }
            // Removes childCount - count views starting at index count - 1, leaving count
            // children.
            count > 0 -> removeViews(count - 1, childCount - count)
            else -> removeAllViews()
        }
        // Clears every image so callers must set new drawables after changing the count.
        children.filterIsInstance(SoftwareBitmapImageView::class.java)
            .forEach { it.setImageDrawable(null) }
    }

    fun setMask(@DrawableRes maskRes: Int) {
        // Both mask bitmaps depend on the current imageSize and imageMargin, so call this again
        // after configure changes them.
        maskBitmap = ResourcesCompat.getDrawable(resources, maskRes, null)
            ?.toBitmap(width = imageSize, height = imageSize)
        // The enlarged copy includes the margin on all sides and supplies the edge-cut shape.
        maskBorderBitmap = ResourcesCompat.getDrawable(resources, maskRes, null)
            ?.toBitmap(width = imageSize + imageMargin * 2, height = imageSize + imageMargin * 2)
    }

    /**
     * HACK. Converts bitmap into software before setting.
     */
    private class SoftwareBitmapImageView(context: Context): AppCompatImageView(context) {

        override fun setImageBitmap(bitmap: Bitmap?) {
            super.setImageBitmap(
                when {
                    // Copies a hardware bitmap into an immutable ARGB_8888 one.
                    bitmap != null && bitmap.isHardwareBitmap() -> bitmap.toSoftwareBitmap()
                    else -> bitmap
                }
            )
        }

        override fun setImageDrawable(drawable: Drawable?) {
            super.setImageDrawable(
                when {
                    drawable is BitmapDrawable && drawable.bitmap.isHardwareBitmap() -> {
                        BitmapDrawable(context.resources, drawable.bitmap.toSoftwareBitmap())
                    }
                    else -> drawable
                }
            )
        }

        private fun Bitmap.isHardwareBitmap(): Boolean {
            return this.config == Bitmap.Config.HARDWARE
        }

        private fun Bitmap.toSoftwareBitmap(): Bitmap {
            return this.copy(Bitmap.Config.ARGB_8888, false)
        }
    }
}
