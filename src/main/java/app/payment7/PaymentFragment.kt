/*
 * Shows a payment screen with a title chosen by a boolean argument and two buttons. The buttons
 * report ready or error to a view model scoped to the activity. Arguments must come from
 * newInstance.
 */
package app.payment7

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.money.BindingFragment
import app.res.StringIds
import callbacks.CallbackReceiver
import callbacks.Callbacks
import databinding.PaymentBinding
import payment.viewmodel.DefaultViewModel

internal class PaymentFragment : BindingFragment<PaymentBinding>(), CallbackReceiver {

    /**
     * activityViewModels gives the same instance the host activity and its other fragments use.
     */
    private val viewModel: DefaultViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PaymentBinding.inflate(inflater, container, false)
        // Stored in the base class so that onViewCreated can reach it through binding.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the fragment was created without arguments. The key must
        // match the one in newInstance.
        val titleText = if (requireArguments().getBoolean("isPaymentContext", false)) {
            StringIds.paymentContextTitle
        } else {
            StringIds.defaultTitle
        }
        binding.titleTextView.setText(titleText)

        binding.primaryButton.setOnClickListener(::onPrimaryClick)
        binding.secondaryButton.setOnClickListener(::onSecondaryClick)
    }

    /**
     * The view parameter is required by the listener reference and is otherwise unused.
     */
    private fun onPrimaryClick(v: View) {
        viewModel.onReady()
    }

    private fun onSecondaryClick(v: View) {
        viewModel.onError()
    }

    // Callbacks are not used by this screen.
    override fun setCallbacks(callbacks: Callbacks) {
    }

    companion object {

        /**
         * Same key as read in onViewCreated.
         */
        fun newInstance(isPaymentContext: Boolean): PaymentFragment = PaymentFragment().apply {
            arguments = bundleOf(
                "isPaymentContext" to isPaymentContext
            )
        }
    }
}
