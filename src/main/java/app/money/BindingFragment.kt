package app.money

import a2.a_2
import androidx.fragment.app.Fragment

internal abstract class BindingFragment<VB : a_2> : Fragment() {

    private var binding: VB? = null

    /**
     * The binding is cleared after the superclass call and stays unusable until setBinding runs
     * again.
     */
    override fun i3() {
        super.i3()

        binding = null
    }

    fun getBinding(): VB = binding ?: throw NullPointerException("Binding is not initialized")

    fun setBinding(binding: VB?) {
        this.binding = binding
    }
}
