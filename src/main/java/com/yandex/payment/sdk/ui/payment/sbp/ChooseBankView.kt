/*
 * Gives screen code one set of bank-picker widgets whatever layout was inflated. Each nested class
 * wraps a generated binding, copies its widgets into the shared properties when constructed, and
 * forwards root to the binding's root, so callers can hold a ChooseBankView without knowing which
 * layout backs it.
 */
package com.yandex.payment.sdk.ui.payment.sbp

import databinding.ConstraintChooseBankBinding
import databinding.LinearChooseBankBinding
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout

internal sealed interface ChooseBankView : ViewBinding {

    val banksListRecyclerView: RecyclerView

    val searchInputLayout: TextInputLayout

    val payText: TextView

    val infoCard: TextView

    /**
     * Nullable because LinearChooseBankView returns null here, so callers must null-check before
     * attaching a listener.
     */
    val backButton: ImageView?

    class ConstraintChooseBankView(
        private val binding: ConstraintChooseBankBinding,
    ) : ChooseBankView {
        override val banksListRecyclerView: RecyclerView = binding.banksListRecyclerView

        override val searchInputLayout: TextInputLayout = binding.searchInputLayout

        override val payText: TextView = binding.payText

        override val infoCard: TextView = binding.infoCard

        // Narrowed to a non-null ImageView, which Kotlin allows when overriding a nullable val.
        override val backButton: ImageView = binding.bankChooseBackButton

        // Covariant override of ViewBinding.root, so code holding this class gets a
        // ConstraintLayout without a cast.
        override val root: ConstraintLayout
            get() = binding.root
    }

    class LinearChooseBankView(
        private val binding: LinearChooseBankBinding,
    ) : ChooseBankView {
        override val banksListRecyclerView: RecyclerView = binding.banksListRecyclerView

        override val searchInputLayout: TextInputLayout = binding.searchInputLayout

        override val payText: TextView = binding.payText

        override val infoCard: TextView = binding.infoCard

        override val backButton: ImageView? = null

        override val root: LinearLayout
            get() = binding.root
    }
}
