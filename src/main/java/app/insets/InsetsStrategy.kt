/*
 * Turns a view's window insets into a visible change: each strategy, given the view once, returns
 * an applier that is later called with inset values. The padding and margin strategies read the
 * view's padding or margins when the applier is created and add each incoming inset to that fixed
 * baseline, so repeated calls replace earlier values rather than stack on them. The margin
 * strategy waits for the next layout pass when the view is not laid out yet, and receivers get the
 * raw insets with no change to the view.
 */
package app.insets

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets

internal sealed interface InsetsStrategy {

    /**
     * ViewInsetsHandler calls this once per strategy in applyInsets, and the returned applier may
     * then run on every inset dispatch.
     */
    fun createApplier(view: View): InsetsApplier

    fun interface InsetsApplier {
        fun apply(insets: Insets)
    }

    object PaddingStrategy : InsetsStrategy {
        override fun createApplier(view: View): InsetsApplier {
            // The baseline is read once here. For example, paddingTop 16 with an inset top of 60
            // gives 76, and a later call with top 0 brings it back to 16.
            val paddingLeft = view.paddingLeft
            val paddingTop = view.paddingTop
            val paddingRight = view.paddingRight
            val paddingBottom = view.paddingBottom

            return InsetsApplier { insets ->
                view.setPadding(
                    paddingLeft + insets.left,
                    paddingTop + insets.top,
                    paddingRight + insets.right,
                    paddingBottom + insets.bottom,
                )
            }
        }
    }

    object MarginStrategy : InsetsStrategy {
        override fun createApplier(view: View): InsetsApplier {
            // Each margin falls back to 0 when the layout params are not MarginLayoutParams.
            val leftMargin = view.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.leftMargin ?: 0
            val topMargin = view.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.topMargin ?: 0
            val rightMargin = view.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.rightMargin ?: 0
            val bottomMargin = view.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.bottomMargin ?: 0

            return InsetsApplier { insets ->
                // Margins can only be applied once the view has been laid out.
                if (!view.isLaidOut || view.isLayoutRequested) {
                    // The listener carries this call's insets and the baseline margins, and writes
                    // them after the next layout change.
                    view.addOnLayoutChangeListener(
                        MarginLayoutListener(
                            target = view,
                            leftMargin = leftMargin,
                            insets = insets,
                            topMargin = topMargin,
                            rightMargin = rightMargin,
                            bottomMargin = bottomMargin,
                        ),
                    )
                    return@InsetsApplier
                }

                val mlp = view.layoutParams as ViewGroup.MarginLayoutParams

                mlp.setMargins(
                    leftMargin + insets.left,
                    topMargin + insets.top,
                    rightMargin + insets.right,
                    bottomMargin + insets.bottom,
                )

                // Assigning the params back makes the view pick up the new margins, since
                // setLayoutParams requests a layout.
                view.layoutParams = mlp
            }
        }

        /**
         * A one-shot listener that holds the baseline margins and one set of insets to apply after
         * layout.
         */
        class MarginLayoutListener(
            private val target: View,
            private val leftMargin: Int,
            private val insets: Insets,
            private val topMargin: Int,
            private val rightMargin: Int,
            private val bottomMargin: Int,
        ) : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                l: Int,
                t: Int,
                r: Int,
                b: Int,
                oldL: Int,
                oldT: Int,
                oldR: Int,
                oldB: Int,
            ) {
                // It is removed first, so it handles only one layout change.
                view.removeOnLayoutChangeListener(this)

                val layoutParams = target.layoutParams as ViewGroup.MarginLayoutParams

                layoutParams.setMargins(
                    leftMargin + insets.left,
                    topMargin + insets.top,
                    rightMargin + insets.right,
                    bottomMargin + insets.bottom,
                )

                target.layoutParams = layoutParams
            }
        }
    }

    /**
     * Lets a caller take insets as plain values; the view passed to createApplier is not used.
     */
    interface InsetsReceiver : InsetsStrategy {
        fun receiveInsets(insets: Insets)

        override fun createApplier(view: View): InsetsApplier =
            InsetsApplier { receiveInsets(it) }
    }
}
