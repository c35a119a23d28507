/*
 * Records, for each strategy, which system inset types it wants, then attaches one window-insets
 * listener to a view that gives each strategy the combined insets of its types. Subscriptions are
 * only stored until applyInsets runs, which creates the appliers, sets the listener and requests
 * an inset pass, either at once or when the view attaches. After feeding the appliers, the
 * listener removes the subscribed insets from what it passes on and reports them consumed when
 * nothing remains. When a subscriber asked for a visible keyboard, an animation callback also
 * moves the view's translationY while the keyboard animates.
 */
package app.insets

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.ViewGroupCompat
import androidx.core.view.WindowInsetsCompat

internal class ViewInsetsHandler : PaymentSheetCallbacks {

    /**
     * Keyed by strategy in insertion order. Subscribing the same strategy object again replaces
     * its collector, while each withStrategy call makes a new key.
     */
    private val strategyAppliers =
        linkedMapOf<InsetsStrategy, TypeCollector>()

    override fun subscribe(
        strategy: InsetsStrategy,
        block: PaymentSheetCallbacks.Listener.() -> Unit,
    ) {
        // The block runs right away against a new collector, so the types it picks are fixed at
        // subscription time.
        strategyAppliers[strategy] = TypeCollector().apply(block)
    }

    /** Subscribes a receiver of the raw insets (see InsetsStrategy.InsetsReceiver). */
    fun withStrategy(receiver: (Insets) -> Unit, block: PaymentSheetCallbacks.Listener.() -> Unit) =
        subscribe(object : InsetsStrategy.InsetsReceiver {
            override fun receiveInsets(insets: Insets) = receiver(insets)
        }, block)

    fun applyInsets(view: View) {
        // Collectors whose block picked no type have mask 0 and are dropped. With none left, the
        // method returns without touching the view.
        val subscriptions =
            strategyAppliers
                .filterValues { listener -> listener.typeMask() > 0 }
                .takeIf(Map<*, *>::isNotEmpty)
                ?: return

        // The union of every subscriber's types, such as statusBars|navigationBars from one and
        // ime from another. It decides what is removed from the insets passed on and what the
        // animation callback reads.
        val mask = subscriptions.values.map(TypeCollector::typeMask).reduce(Int::or)
        // The appliers are created now, so padding and margin baselines come from the view's state
        // at this call.
        val appliers =
            subscriptions.mapKeys { (strategy, _) -> strategy.createApplier(view) }

        val listener =
            ApplyWindowInsetsListener(
                appliers.mapValues { (_, listener) -> listener.typeMask() },
                mask,
            )

        (view.parent as? View)?.let { ViewGroupCompat.installCompatInsetsDispatch(it) }
        // Replaces any listener already set on the view.
        ViewCompat.setOnApplyWindowInsetsListener(view, listener)

        // Only a collector that got onProgressChanged(true) turns on the animation callback. A
        // false value still adds the ime type but no callback.
        if (subscriptions.values.any(TypeCollector::isImeVisible)) {
            installListener(view, mask)
        }

        // Insets are requested at once if the view is attached. Otherwise the one-shot
        // AttachListener requests them on attach.
        if (view.isAttachedToWindow) ViewCompat.requestApplyInsets(view) else view.addOnAttachStateChangeListener(
            AttachListener(source = view, target = view),
        )
    }

    private fun installListener(
        view: View,
        type: Int,
    ) {
        ViewCompat.setWindowInsetsAnimationCallback(view, AnimationCallback(view, type))
    }

    private class AnimationCallback(
        private val view: View,
        private val type: Int,
    ) : WindowInsetsAnimationCompat.Callback(0) {
        private var startTranslationY = 0f

        /**
         * All are read with the union mask, so each side holds the largest value among the
         * subscribed types.
         */
        private var startInsets = Insets.NONE
        private var endInsets = Insets.NONE
        private var largestInsets = Insets.NONE
        private var smallestInsets = Insets.NONE

        // Records the insets and translation before the animation runs.
        override fun onPrepare(animation: WindowInsetsAnimationCompat) {
            startInsets = ViewCompat.getRootWindowInsets(view)?.getInsets(type) ?: Insets.NONE
            startTranslationY = view.translationY
        }

        override fun onStart(
            animation: WindowInsetsAnimationCompat,
            bounds: WindowInsetsAnimationCompat.BoundsCompat,
        ): WindowInsetsAnimationCompat.BoundsCompat {
            // startInsets comes from onPrepare(), and the root insets read here give the other end of the
            // range.
            endInsets = ViewCompat.getRootWindowInsets(view)?.getInsets(type) ?: Insets.NONE
            // These order the two ends whichever way the keyboard moves: start bottom 0 and end
            // 800 give largest 800 and smallest 0.
            largestInsets = Insets.max(startInsets, endInsets)
            smallestInsets = Insets.min(startInsets, endInsets)

            return bounds
        }

        // Restores the translation recorded before the animation.
        override fun onEnd(animation: WindowInsetsAnimationCompat) {
            super.onEnd(animation)
            view.translationY = startTranslationY
        }

        override fun onProgress(
            insets: WindowInsetsCompat,
            runningAnimations: List<WindowInsetsAnimationCompat>,
        ): WindowInsetsCompat {
            // Only an animation whose typeMask has the ime bit moves the view. Otherwise insets
            // pass through untouched.
            val runningAnimation =
                runningAnimations.firstOrNull {
                    (it.typeMask and WindowInsetsCompat.Type.ime()) != 0
                } ?: return insets

            // Delta is added to the pre-animation translation. Opening (largest 800, smallest 0):
            // with (1 - interpolatedFraction) at 1 the delta is 800, capped at 800 - 0, and with it at 0.25 the
            // delta is 200, so the view slides from 800 down to 0. Closing runs from -800 up to 0.
            val delta =
                if (endInsets.bottom > startInsets.bottom) {
                    val progressDelta =
                        largestInsets.bottom * (1 - runningAnimation.interpolatedFraction)
                    // With a nonzero floor, say largest 900 and smallest 100, fraction 0 gives
                    // progressDelta 900, which fails this test and yields 900 - 100 = 800.
                    // Fraction 0.5 gives 450, which passes.
                    if (largestInsets.bottom - progressDelta > smallestInsets.bottom) {
                        progressDelta
                    } else {
                        largestInsets.bottom - smallestInsets.bottom.toFloat()
                    }
                } else if (endInsets.bottom < startInsets.bottom) {
                    // Closing from 900 to 100: at fraction 0.5, progressDelta is 450 and the delta
                    // is 100 - 450 = -350. Once progressDelta falls to 100 or below, the delta is
                    // 0.
                    val progressDelta = largestInsets.bottom * (1 - runningAnimation.interpolatedFraction)
                    if (progressDelta > smallestInsets.bottom) {
                        smallestInsets.bottom - progressDelta
                    } else {
                        0f
                    }
                } else {
                    0f // No translation
                }

            view.translationY = startTranslationY + delta

            return insets
        }
    }

    private class TypeCollector : PaymentSheetCallbacks.Listener {
        /**
         * A set, so calling the same callback again adds its type only once.
         */
        private val types = LinkedHashSet<Int>(2)

        private var imeVisible = false

        override fun onAccepted() {
            types += WindowInsetsCompat.Type.statusBars()
        }

        override fun onRejected() {
            types += WindowInsetsCompat.Type.navigationBars()
        }

        override fun includeDisplayCutout() {
            types += WindowInsetsCompat.Type.displayCutout()
        }

        override fun onProgressChanged(imeVisible: Boolean) {
            types += WindowInsetsCompat.Type.ime()
            this.imeVisible = imeVisible
        }

        /**
         * ORs the chosen types into one mask. An empty set gives 0, which applyInsets treats as no
         * subscription.
         */
        fun typeMask(): Int {
            return types.reduceOrNull { acc, type ->
                acc or type
            } ?: 0
        }

        fun isImeVisible() = imeVisible
    }

    private class ApplyWindowInsetsListener(
        private val appliers: Map<InsetsStrategy.InsetsApplier, Int>,
        private val excludedTypes: Int,
    ) : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(
            view: View,
            windowInsetsCompat: WindowInsetsCompat,
        ): WindowInsetsCompat {
            // Each applier gets getInsets of its own mask, which is the largest value per side
            // across its types.
            for ((applier, types) in appliers) {
                val insets = windowInsetsCompat.getInsets(types)

                applier.apply(insets)
            }

            // excludedTypes is the union mask from applyInsets, so every subscribed type is taken
            // out of what is passed on.
            val excludedInsets = windowInsetsCompat.getInsets(excludedTypes)

            val builder = WindowInsetsCompat.Builder(windowInsetsCompat)
            var allZeroInsets = true

            // For example, with a status bar top of 60 and a navigation bar bottom of 100, both
            // subscribed, the excluded insets are top 60 and bottom 100. statusBars becomes 0 and
            // an ime bottom of 800 becomes 700, so the result is not consumed.
            TYPES.forEach { type ->
                val currentInset = windowInsetsCompat.getInsets(type)
                val filteredInset =
                    Insets.max(
                        Insets.subtract(currentInset, excludedInsets),
                        Insets.NONE,
                    )

                allZeroInsets = allZeroInsets && (filteredInset == Insets.NONE)

                builder.setInsets(type, filteredInset)
            }

            val compat = builder.build()

            // CONSUMED passes no insets on to descendants; otherwise they get the reduced copy.
            return if (allZeroInsets) WindowInsetsCompat.CONSUMED else compat
        }

        companion object {
            /**
             * Only these types are rewritten; any other type is copied into the builder unchanged.
             */
            private val TYPES =
                listOf(
                    WindowInsetsCompat.Type.statusBars(),
                    WindowInsetsCompat.Type.navigationBars(),
                    WindowInsetsCompat.Type.captionBar(),
                    WindowInsetsCompat.Type.ime(),
                    WindowInsetsCompat.Type.systemGestures(),
                    WindowInsetsCompat.Type.mandatorySystemGestures(),
                    WindowInsetsCompat.Type.tappableElement(),
                    WindowInsetsCompat.Type.displayCutout(),
                )
        }
    }

    private class AttachListener(
        private val source: View,
        private val target: View,
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            // It is removed before requesting, so insets are requested only on the first attach.
            source.removeOnAttachStateChangeListener(this)

            ViewCompat.requestApplyInsets(target)
        }

        override fun onViewDetachedFromWindow(view: View) = Unit
    }
}
