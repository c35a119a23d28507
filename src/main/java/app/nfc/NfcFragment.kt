/*
 * Shows or hides the NFC item view according to the presenter's UI state, and passes each
 * presenter result to the parent fragment manager as a fragment result. The presenter lives in the
 * view model, so one instance outlives fragment recreation. setCallbacks must run before onCreate,
 * because getting the presenter reads the lateinit callbacks.
 */
package app.nfc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import binding.ItemViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import callbacks.NfcCallbacks
import nfc.NfcPresenter
import nfc.NfcUiState

class NfcFragment : Fragment() {
    /**
     * Valid only between onCreateView and onDestroyView; at any other time the !! throws.
     */
    private val binding: ItemViewBinding get() = _binding!!
    private val viewModel: NfcViewModel by viewModels { NfcViewModel.factory }
    /**
     * Once the view model holds a presenter, the callbacks passed here are ignored.
     */
    private val presenter: NfcPresenter get() = viewModel.presenterFor(callbacks)
    private var _binding: ItemViewBinding? = null

    private lateinit var callbacks: NfcCallbacks

    fun setCallbacks(callbacks: NfcCallbacks) {
        this.callbacks = callbacks
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeUiState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the new fragment observes and starts the same presenter again.
        lifecycle.addObserver(presenter)
        presenter.start()
        // This is bound to the fragment lifecycle, not the view, so results are forwarded even
        // while no view exists.
        lifecycleScope.launch(Dispatchers.Main) {
            presenter.results().collect {
                // These keys match the ones listenForCards reads.
                val dataResponse = bundleOf("nfc_fragment_bundle_key" to it)
                setFragmentResult("nfc_fragment_request_key", dataResponse)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ItemViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            presenter.uiState().collect {
                when (it) {
                    NfcUiState.Hide -> {
                        // The view model keeps only the first Hide or Show; Dismiss hides the view
                        // without recording anything.
                        viewModel.setVisibilityOnce(false)
                        binding.root.isVisible = false
                    }
                    NfcUiState.Show -> {
                        viewModel.setVisibilityOnce(true)
                        binding.root.isVisible = true
                    }
                    NfcUiState.Dismiss -> {
                        binding.root.isVisible = false
                    }
                }
            }
        }
    }

    companion object
}
