/*
 * Lays out and paints a horizontal row of offer cards in a RecyclerView. getItemOffsets reserves a
 * spacing gap on the side of a card that faces the next card, and it also sets the card colour.
 * onDraw then draws the divider centred in that gap and replaces each card background with a
 * shaped drawable. Both steps read the adapter item count and the layout direction, so RTL mirrors
 * which side gets the gap and which edges get a CutoutEdgeTreatment. The cutout geometry in
 * CutoutEdgeTreatment uses the same spacing and cutoutRadius values.
 */
package alsaza

import R5.f_2
import R5.g_2
import R5.k_2
import R5.m_2
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import resources.AttrIds
import viewutils.getColorInt
import kotlin.math.acos

internal class OfferCardSpacingDecoration(
    private val divider: Drawable?,
    private val spacing: Int,
    private val cutoutRadius: Int,
    private val cornerSize: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val itemCount = parent.adapter?.itemCount ?: 0
        val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL

        // Every child must be a MaterialCardView, or this cast throws. The card colour becomes the
        // theme card background at alpha 153 (255 * 0.6), the same value drawCardBackground tints
        // with.
        val cardView = view as MaterialCardView
        cardView.setCardBackgroundColor(
            ColorUtils.setAlphaComponent(cardView.getColorInt(AttrIds.cardBackgroundColor), (255 * 0.6).toInt())
        )

        // With one item there is no gap. With two items, only the first gets spacing, on its
        // trailing side (left in RTL, right otherwise).
        when (itemCount) {
            1 -> Unit
            2 -> {
                if (position < itemCount - 1) {
                    if (isRtl) {
                        outRect.left = spacing
                    } else {
                        outRect.right = spacing
                    }
                }
            }

            else -> {
                // With three or more items the first card gets spacing on both sides. Below, every
                // card, including the last, gets spacing on its trailing side, so a gap also
                // follows the last card.
                if (position == 0) {
                    outRect.right = spacing
                    outRect.left = spacing
                }

                if (isRtl) {
                    outRect.left = spacing
                } else {
                    outRect.right = spacing
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val itemCount = parent.adapter?.itemCount ?: 0
        val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL

        parent.children.forEach { child ->
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) return@forEach

            // Рисуем разделитель только если это не последний элемент и версия Android > P
            if (position < itemCount - 1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                drawDivider(canvas, child, isRtl)
            }
            // Рисуем кастомный фон только если карточек больше одной и версия Android > P
            if (itemCount > 1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                drawCardBackground(child, position, itemCount, isRtl)
            }
        }
    }

    /**
     * The two flags decide whether A and B each receive a fresh CutoutEdgeTreatment. q is always
     * called with 0 and cornerSize before m builds the result.
     */
    private fun createShapeAppearance(leftCorner: Boolean, rightCorner: Boolean) = k_2().v().apply {
        if (leftCorner) {
            A(CutoutEdgeTreatment())
        }
        if (rightCorner) {
            B(CutoutEdgeTreatment())
        }
        q(0, cornerSize.toFloat())
    }.m()

    private fun drawCardBackground(child: View, position: Int, itemCount: Int, isRtl: Boolean) {
        val shapeAppearance = when {
            // In LTR the first card is marked only on its right side and the last only on its
            // left, the sides facing a neighbour. RTL swaps these, and middle cards are marked on
            // both sides.
            position == 0 && itemCount > 1 -> createShapeAppearance(isRtl, !isRtl)
            position == itemCount - 1 && itemCount > 1 -> createShapeAppearance(!isRtl, isRtl)
            else -> createShapeAppearance(true, true)
        }

        // A new drawable replaces the child background on every onDraw pass. It is tinted with the
        // same 60% alpha colour as in getItemOffsets.
        val backgroundDrawable = g_2(shapeAppearance).apply {
            setTint(ColorUtils.setAlphaComponent(child.getColorInt(AttrIds.cardBackgroundColor), (255 * 0.6).toInt()))
            e0(Paint.Style.FILL)
        }
        child.background = backgroundDrawable
    }

    private fun drawDivider(canvas: Canvas, child: View, isRtl: Boolean) {
        val cardHeight = child.height
        val dividerHeight = divider?.intrinsicHeight ?: 0
        val dividerWidth = divider?.intrinsicWidth ?: 0

        // The divider is centred in the gap. With spacing 16 and dividerWidth 2 the offset is 7,
        // so in LTR it spans child.right + 7 to child.right + 9, leaving 7 on each side. RTL
        // mirrors this from child.left.
        val (left, right) = if (isRtl) {
            val leftEdge = child.left - (spacing - dividerWidth) / 2
            leftEdge - dividerWidth to leftEdge
        } else {
            val rightEdge = child.right + (spacing - dividerWidth) / 2
            rightEdge to rightEdge + dividerWidth
        }

        // The divider is centred vertically on the card. With no divider both sizes are 0 and
        // nothing is drawn.
        val top = child.top + (cardHeight / 2) - (dividerHeight / 2)
        val bottom = top + dividerHeight

        divider?.bounds = Rect(left, top, right, bottom)
        divider?.draw(canvas)
    }

    inner class CutoutEdgeTreatment : f_2() {
        override fun c(length: Float, center: Float, interpolation: Float, shapePath: m_2) {
            // The vertical extent scales with interpolation, while the horizontal bounds stay at
            // center ± cutoutRadius. The whole box is shifted up by halfSpacing.
            val effectiveCornerSize = interpolation * cutoutRadius
            val leftBound = center - cutoutRadius.toFloat()
            val rightBound = center + cutoutRadius.toFloat()

            // halfSpacing uses integer division, so spacing 15 gives 7. With spacing 16 and
            // cutoutRadius 16, acos(8 / 16) is 60 degrees, which gives a start of 150 and a sweep
            // of -120.
            val halfSpacing = spacing / 2
            val angle = Math.toDegrees(acos(halfSpacing / cutoutRadius.toDouble())).toFloat()

            shapePath.a(
                leftBound,
                -effectiveCornerSize - halfSpacing,
                rightBound,
                effectiveCornerSize - halfSpacing,
                90f + angle,
                -2f * angle,
            )
        }
    }
}
