/*
 * Presents the error panel's title, description, image and two action buttons through one
 * interface, so screen code can fill and wire them whichever layout binding backs it. Each
 * implementation reads its widgets from the binding once, when constructed, and returns the
 * binding's root as the ViewBinding root.
 */
package com.yandex.payment.sdk.ui.payment.sbp

import databinding.ConstraintErrorBinding
import databinding.LinearErrorBinding
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

internal sealed interface ErrorView : ViewBinding {

    val errorTitle: TextView

    val errorDescription: TextView

    /**
     * Implementations map this to the binding's errorRetryOpenBankButton, and chooseBankButton to
     * errorChooseBankButton.
     */
    val retryOpenBankButton: TextView

    val chooseBankButton: TextView

    val errorImageView: ImageView

    class ConstraintErrorView(
        private val binding: ConstraintErrorBinding
    ) : ErrorView {

        override val errorTitle: TextView = binding.errorTitle

        override val retryOpenBankButton: TextView = binding.errorRetryOpenBankButton

        override val chooseBankButton: TextView = binding.errorChooseBankButton

        override val errorImageView: ImageView = binding.errorImageView

        override val errorDescription: TextView = binding.errorDescription

        override val root: ConstraintLayout
            get() = binding.root
    }

    class LinearErrorView(
        private val binding: LinearErrorBinding
    ) : ErrorView {

        override val errorTitle: TextView = binding.errorTitle

        override val retryOpenBankButton: TextView = binding.errorRetryOpenBankButton

        override val chooseBankButton: TextView = binding.errorChooseBankButton

        override val errorImageView: ImageView = binding.errorImageView

        override val errorDescription: TextView = binding.errorDescription

        /**
         * Narrowed to LinearLayout so holders of the concrete class get the layout type.
         */
        override val root: LinearLayout
            get() = binding.root
    }
}
