package app.money

import androidx.viewbinding.ViewBinding
import androidx.fragment.app.Fragment

internal abstract class BindingFragment<VB : ViewBinding> : Fragment() {

    private var viewBinding: VB? = null

    /**
     * The binding is cleared after the superclass call and stays unusable until it is set
     * again.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        viewBinding = null
    }

    var binding: VB
        get() = viewBinding ?: throw NullPointerException("Binding is not initialized")
        set(binding) {
            this.viewBinding = binding
        }
}
