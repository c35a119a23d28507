/*
 * Abstracts the loading panel over two layout bindings: a progress bar, a title, an info card and
 * buttons to choose a bank or open payment. Properties are copied from the binding at construction
 * and root delegates to it, so a new widget must be added to the interface and to both classes.
 */
package com.yandex.payment.sdk.ui.payment.sbp

import databinding.ConstraintLoadingBinding
import databinding.LinearLoadingBinding
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

internal sealed interface LoadingView : ViewBinding {

    val progressBar: ProgressBar

    val chooseBankButton: TextView

    val openPaymentButton: TextView

    val infoCard: TextView

    val loadingTitle: TextView

    class ConstraintLoadingView(
        private val binding: ConstraintLoadingBinding,
    ) : LoadingView {

        /**
         * Read once at construction, so the wrapper keeps this reference rather than looking it up
         * on each access.
         */
        override val progressBar: ProgressBar = binding.progressBar

        override val chooseBankButton: TextView = binding.chooseBankButton

        override val openPaymentButton: TextView = binding.openPaymentButton

        override val infoCard: TextView = binding.infoCard

        override val loadingTitle: TextView = binding.loadingTitle

        /**
         * A getter rather than a stored value, so it returns whatever the binding's root is.
         */
        override val root: ConstraintLayout
            get() = binding.root
    }

    class LinearLoadingView(
        private val binding: LinearLoadingBinding,
    ) : LoadingView {

        override val progressBar: ProgressBar = binding.progressBar

        override val chooseBankButton: TextView = binding.chooseBankButton

        override val openPaymentButton: TextView = binding.openPaymentButton

        override val infoCard: TextView = binding.infoCard

        override val loadingTitle: TextView = binding.loadingTitle

        override val root: LinearLayout
            get() = binding.root
    }
}
