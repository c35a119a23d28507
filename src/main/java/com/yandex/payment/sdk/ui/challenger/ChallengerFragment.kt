/*
 * Shows the outcome of a challenge in a screen that shares its view model with the hosting
 * activity. It wires the retry button to that view model and turns code-accepted and error events
 * into reason text.
 */
package com.yandex.payment.sdk.ui.challenger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.money.BindingFragment
import databinding.ChallengerFragmentBinding
import app.res.StringIds

internal class ChallengerFragment : BindingFragment<ChallengerFragmentBinding>() {

    companion object

    private val viewModel: ChallengeViewModel by activityViewModels()

    /**
     * Maps local code 10 to the code-accepted reason and code 11 to the error reason. Any other
     * code leaves the text unchanged.
     */
    private fun showReason(eventCode: Int) {
        when (eventCode) {
            10 -> {
                binding.reasonText.setText(StringIds.codeAcceptedReason)
            }
            11 -> {
                binding.reasonText.setText(StringIds.errorReason)
            }
        }
    }

    private fun ChallengerFragmentBinding.bindViewModel() {
        retryButton.setOnClickListener {
            viewModel.retry()
        }
        // Observing with viewLifecycleOwner ties the subscription to the fragment's view, so a
        // recreated view does not keep old observers. Events other than code-accepted and error
        // are ignored here.
        viewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                is ChallengeViewModel.ChallengeEvent.CodeAcceptedEvent -> showReason(10)
                is ChallengeViewModel.ChallengeEvent.ErrorEvent -> showReason(11)
                else -> {}
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        with(ChallengerFragmentBinding.inflate(inflater, container, false)) {
            binding = this
            bindViewModel()
            return root
        }
    }
}
