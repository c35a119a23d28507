/*
 * Lets screen code hold either empty-loading binding behind one type. Both implementations add no
 * widgets and only forward root to their binding's root.
 */
package com.yandex.payment.sdk.ui.payment.sbp

import databinding.AltEmptyLoadingBinding
import databinding.EmptyLoadingBinding
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

internal sealed interface EmptyLoadingView : ViewBinding {

    class EmptyLoadingViewImpl(
        private val binding: EmptyLoadingBinding
    ) : EmptyLoadingView {

        override val root: LinearLayout
            get() = binding.root
    }

    class EmptyLoadingViewAltImpl(
        private val binding: AltEmptyLoadingBinding
    ) : EmptyLoadingView {

        override val root: LinearLayout
            get() = binding.root
    }
}
