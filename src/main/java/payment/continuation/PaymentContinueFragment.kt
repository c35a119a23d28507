/*
 * Hosts the screen shown while a payment that has already started continues. The host must assign
 * callbacks before onCreate. The fragment then builds PaymentContinueViewModel through a private
 * factory, which hands over the host's callback and polling holders. Once the view exists, the
 * fragment observes the view model's state. It maps each state either to a progress view or to a
 * completion call followed by an error call on the host.
 */
package payment.continuation

import databinding.PaymentContinueBinding
import util.resolveBoolean
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.money.BindingFragment
import app.money.FormStateListener
import app.payment8.PaymentError
import com.yandex.payment.sdk.ui.view.ProgressResultView
import payment.flow.PaymentCallbacksHolder
import payment.flow.PollingHolder
import payment.flow.StringResources

internal class PaymentContinueFragment : BindingFragment<PaymentContinueBinding>() {

    var callbacks: ContinueCallbacks? = null

    private var darkTheme = false

    private lateinit var viewModel: PaymentContinueViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PaymentContinueBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without callbacks no view model is created. onViewCreated and renderState also return
        // early in that case, so the screen stays idle.
        val callbacks = callbacks ?: return

        val factory = ContinueViewModelFactory(
            callbacks.paymentCallbacksHolder,
            callbacks.paymentPollingHolder,
            callbacks
        )
        // ViewModelProvider keeps the instance for this fragment, so the factory runs only when
        // none is stored yet, which is not the case after a rotation.
        viewModel = ViewModelProvider(this, factory)[PaymentContinueViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val callbacks = callbacks ?: return

        val theme = requireContext().theme
        // Read from the theme attribute each time the view is created, falling back to false. It
        // decides whether renderState tells the host to stop processing.
        darkTheme = theme.resolveBoolean(FormStateListener.darkTheme, false)

        val stateObserver = Observer<PaymentContinueViewModel.ContinueState> {
            renderState(it)
        }
        // Tied to the view's lifecycle, so the observer is dropped when the view is destroyed.
        // LiveData delivers its current value on start, so the state set in the view model's init
        // renders right away.
        viewModel.state.observe(viewLifecycleOwner, stateObserver)

        // The exit button does not leave directly; it asks the host to show a confirmation dialog.
        binding.progressResultView.setExitButtonCallback {
            callbacks.showConfirmDialog()
        }

        // Clears the host's loading indicator once this view is set up.
        callbacks.setLoading(false)
    }

    private fun renderState(state: PaymentContinueViewModel.ContinueState) {
        val callbacks = callbacks ?: return

        // ProcessingState only shows the progress view. ResultState and ErrorState both report
        // completion to the host before passing on the code or the error.
        when (state) {
            PaymentContinueViewModel.ContinueState.ProcessingState -> {
                binding.progressResultView.apply {
                    visibility = View.VISIBLE
                    setState(ProgressResultView.State.Loading(StringResources.get().progressMessage(), false))
                }
                // setProcessing(false) is sent only when the dark theme flag is set, and the same
                // check repeats in every branch.
                if (darkTheme) callbacks.setProcessing(false)
            }
            is PaymentContinueViewModel.ContinueState.ResultState -> {
                if (darkTheme) callbacks.setProcessing(false)
                callbacks.onPaymentCompleted()
                callbacks.showErrorMessage(state.resultCode)
            }
            is PaymentContinueViewModel.ContinueState.ErrorState -> {
                if (darkTheme) callbacks.setProcessing(false)
                callbacks.onPaymentCompleted()
                callbacks.showPaymentError(state.error)
            }
        }
    }

    /**
     * Implemented by the host. It supplies the two holders the view model attaches to and receives
     * every UI action from both this fragment and the view model.
     */
    interface ContinueCallbacks {

        val paymentCallbacksHolder: PaymentCallbacksHolder

        val paymentPollingHolder: PollingHolder

        fun setLoading(loading: Boolean)

        fun setProcessing(loading: Boolean)

        fun showPaymentError(error: PaymentError)

        fun showErrorMessage(messageRes: Int)

        fun openChallengeUrl(url: String, trustedUrls: List<String>)

        fun showConfirmDialog()

        fun onPaymentCompleted()

        fun onChallengeRequired()
    }

    /**
     * Needed because the view model takes constructor arguments that the default factory cannot
     * supply.
     */
    private class ContinueViewModelFactory(
        private val paymentCallbacksHolder: PaymentCallbacksHolder,
        private val paymentPollingHolder: PollingHolder,
        private val callbacks: ContinueCallbacks
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return if (modelClass == PaymentContinueViewModel::class.java) {
                PaymentContinueViewModel(
                    paymentCallbacksHolder,
                    paymentPollingHolder,
                    callbacks
                )
            } else {
                // Any other class throws an IllegalStateException. The cast to T below holds
                // because the only branch that returns is the one for the matching class.
                error("Unknown view model")
            } as T
        }
    }
}
