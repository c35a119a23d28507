/*
 * Drives a silent loading view through three states: hidden, progress only, and filled-in offer
 * content. Each state method first calls beginTransition, then changes visibility and texts, so
 * the change is animated. Child views are bound once, and the root's paddings are read when the
 * presenter is built. applyInsets keeps adding insets to those stored values.
 */
package app.loading.ui

import ids.IdRes
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.ui.util.bindView
import app.ui.util.setTextOrHide
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yandex.plus.pay.ui.core.internal.selrelia.ui.silent.NorleRelLoadingView

internal class PlusPaySilentLoadingPresenter(
    private val view: NorleRelLoadingView
) {

    private val root by view.bindView<ViewGroup>(IdRes.root)
    private val progressView by view.bindView<View>(IdRes.progress)
    private val titleTextView by view.bindView<TextView>(IdRes.title)
    private val offerNameTextView by view.bindView<TextView>(IdRes.offerName)
    private val firstPaymentTextView by view.bindView<TextView>(IdRes.firstPayment)
    private val nextPaymentTextView by view.bindView<TextView>(IdRes.nextPayment)
    private val footerTextView by view.bindView<TextView>(IdRes.footer)

    // Initial paddings of the root; insets are added on top of them.
    private val paddingLeft = root.paddingLeft
    private val paddingTop = root.paddingTop
    private val paddingRight = root.paddingRight
    private val paddingBottom = root.paddingBottom

    /**
     * The stored paddings are the base, so repeated calls don't add up: with a top padding of 16
     * and an inset top of 24, every call gives 40.
     */
    fun applyInsets(insets: Insets) {
        root.setPadding(
            paddingLeft + insets.left,
            paddingTop + insets.top,
            paddingRight + insets.right,
            paddingBottom + insets.bottom
        )
    }

    /**
     * The content views are also hidden, so the next showLoading starts from the progress-only
     * state.
     */
    fun hide() {
        beginTransition()
        view.isVisible = false
        setContentVisibility(false)
    }

    fun showLoading() {
        beginTransition()
        view.isVisible = true
        setContentVisibility(false)
    }

    /**
     * All five views are made visible before the texts are set. Swapping the order would undo any
     * visibility that setTextOrHide sets for the three nullable fields.
     */
    fun showContent(content: PlusPaySilentLoadingContent) {
        beginTransition()
        view.isVisible = true
        setContentVisibility(true)
        titleTextView.text = content.title
        offerNameTextView.text = content.offerName
        firstPaymentTextView.setTextOrHide(content.firstPaymentText)
        nextPaymentTextView.setTextOrHide(content.nextPaymentText)
        footerTextView.setTextOrHide(content.footerText)
    }

    /**
     * The progress view is never toggled here; only the view's own visibility hides it.
     */
    private fun setContentVisibility(isVisible: Boolean) {
        titleTextView.isVisible = isVisible
        offerNameTextView.isVisible = isVisible
        firstPaymentTextView.isVisible = isVisible
        nextPaymentTextView.isVisible = isVisible
        footerTextView.isVisible = isVisible
    }

    /**
     * Must run before the state changes, because a delayed transition records the current layout
     * and animates to the one the next frame shows.
     */
    private fun beginTransition() {
        // Without a ViewGroup parent there is no transition root, and the changes then apply at
        // once without animation.
        val transitionsRoot = view.parent as? ViewGroup ?: return
        // Fade covers the whole view appearing or disappearing, while AutoTransition covers its
        // children's visibility and bounds changes.
        val fadeTransition = Fade().apply {
            setDuration(ANIMATION_DURATION)
            addTarget(view)
        }
        val autoTransition = AutoTransition().apply {
            setDuration(ANIMATION_DURATION)
            addTarget(progressView)
            addTarget(titleTextView)
            addTarget(offerNameTextView)
            addTarget(firstPaymentTextView)
            addTarget(nextPaymentTextView)
            addTarget(footerTextView)
        }
        val transition = TransitionSet()
            .addTransition(fadeTransition)
            .addTransition(autoTransition)
        TransitionManager.beginDelayedTransition(transitionsRoot, transition)
    }

    private companion object {
        /**
         * In milliseconds; shared by both transitions.
         */
        const val ANIMATION_DURATION = 300L
    }
}
