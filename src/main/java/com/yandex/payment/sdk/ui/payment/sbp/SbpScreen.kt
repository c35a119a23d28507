/*
 * Models the whole SBP payment screen as one ViewBinding that bundles its error, loading,
 * bank-choice and empty-loading panels plus a header or close control. Each implementation builds
 * the matching panel wrappers from its binding's included containers when constructed.
 * ConstraintSbpScreen pairs with the Constraint panels and EmptyLoadingViewImpl, and
 * LinearSbpScreen pairs with the Linear panels and EmptyLoadingViewAltImpl. Callers therefore
 * reach every panel through the interface.
 */
package com.yandex.payment.sdk.ui.payment.sbp

import databinding.ConstraintSbpBinding
import databinding.LinearSbpBinding
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.yandex.payment.sdk.ui.view.HeaderView

internal sealed interface SbpScreen : ViewBinding {

    /**
     * Nullable because only ConstraintSbpScreen supplies a header, while closeButton is set only
     * by LinearSbpScreen, so callers must null-check both.
     */
    val headerView: HeaderView?

    val errorView: ErrorView

    val loadingView: LoadingView

    val chooseBankView: ChooseBankView

    val emptyLoadingView: EmptyLoadingView

    val closeButton: ImageView?

    class ConstraintSbpScreen(
        private val binding: ConstraintSbpBinding
    ) : SbpScreen {

        override val headerView: HeaderView = binding.headerView

        // Panel properties are narrowed to concrete classes, so code holding ConstraintSbpScreen
        // reaches their exact root types without casts.
        override val errorView: ErrorView.ConstraintErrorView = ErrorView.ConstraintErrorView(binding.errorContainer)

        override val loadingView: LoadingView.ConstraintLoadingView = LoadingView.ConstraintLoadingView(binding.loadingContainer)

        override val chooseBankView: ChooseBankView.ConstraintChooseBankView = ChooseBankView.ConstraintChooseBankView(binding.chooseBankContainer)

        override val emptyLoadingView: EmptyLoadingView.EmptyLoadingViewImpl = EmptyLoadingView.EmptyLoadingViewImpl(binding.emptyLoadingContainer)

        override val closeButton: ImageView? = null

        // Root is a LinearLayout here even though the nested panels are the constraint variants.
        override val root: LinearLayout
            get() = binding.root
    }

    class LinearSbpScreen(
        private val binding: LinearSbpBinding
    ) : SbpScreen {

        override val headerView: HeaderView? = null

        override val closeButton: ImageView = binding.closeButton

        override val errorView: ErrorView.LinearErrorView = ErrorView.LinearErrorView(binding.errorContainer)

        override val loadingView: LoadingView.LinearLoadingView = LoadingView.LinearLoadingView(binding.loadingContainer)

        override val chooseBankView: ChooseBankView.LinearChooseBankView = ChooseBankView.LinearChooseBankView(binding.chooseBankContainer)

        override val emptyLoadingView: EmptyLoadingView.EmptyLoadingViewAltImpl = EmptyLoadingView.EmptyLoadingViewAltImpl(binding.emptyLoadingContainer)

        override val root: LinearLayout
            get() = binding.root
    }
}
