/*
 * Shows the payment challenge screen and renders whichever challenge the activity-scoped
 * ChallengeViewModel selects. onCreateView inflates the binding, stores it, then registers
 * observers: selectedChallenge chooses the SMS or random-amount layout, inputState configures the
 * input view, and verificationState marks wrong codes. The SMS branch reflects resendState in the
 * resend button. The random-amount branch reuses that same button as a tappable text link built
 * from the payment method. Every user action and analytics event goes back through the shared view
 * model, so all state lives there and not in the fragment.
 */
package com.yandex.payment.sdk.ui.challenger

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels

import app.res.AttrIds
import app.money.BindingFragment
import app.res.DrawableIds
import common.isNougatOrGreater
import app.payment8.ChallengeInfo
import app.payment8.PaymentMethod
import app.res.ColorIds
import app.res.StringIds

import databinding.ChallengeBinding
import ui.spans.DrawableSpan as IconSpan
import util.resolveBoolean as resolveBooleanAttr

import com.yandex.payment.sdk.ui.view.ChallengerInputView

import payment.AnalyticsEvents
import analytics.ChallengeEventType

import sbp.SbpLink

internal class ChallengeFragment : BindingFragment<ChallengeBinding>() {

    private val viewModel by activityViewModels<ChallengeViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ChallengeBinding.inflate(inflater, container, false)
        // The property must be set before setupBinding, because the observers it registers read
        // `binding` rather than the local value.
        this.binding = binding
        setupBinding(binding)

        return binding.root
    }

    private fun observeStates() {
        // Only incorrect statuses affect the view; a correct status leaves the input untouched and
        // the view model emits its own event for it.
        viewModel.verificationState.observe(viewLifecycleOwner) { verificationStatus ->
            if (!verificationStatus.isCorrect) {
                binding.inputView.showError()
            }
        }

        // The pair is destructured into the input mode and the function the input view calls with
        // the entered code.
        viewModel.inputState.observe(viewLifecycleOwner) { (config, callback) ->
            applyInputConfig(config, callback)
        }
    }

    private fun setupBinding(binding: ChallengeBinding) {
        binding.closeButton.setOnClickListener { viewModel.onCancel() }

        // In the pair, first is the payment method and second is its ChallengeInfo. SMS needs the
        // challenge for the masked phone, random amount needs the method for its link, and any
        // other type draws nothing.
        viewModel.selectedChallenge.observe(viewLifecycleOwner) {
            when (it.second.challengeType) {
                ChallengeInfo.PaymentMethodType.SmsChallenge -> showSmsChallenge(it.second)
                ChallengeInfo.PaymentMethodType.RandomAmount -> showRandomAmountChallenge(it.first)
                else -> Unit
            }
        }

        observeStates()
    }

    private fun showSmsChallenge(challengeInfo: ChallengeInfo) {
        // The active resend color depends on whether the theme's isDarkTheme attribute resolves to
        // true.
        val resendActiveColor = ContextCompat.getColor(
            requireContext(),
            if (requireContext().theme.resolveBooleanAttr(AttrIds.isDarkTheme, true)) ColorIds.resendDark else ColorIds.resendLight,
        )
        viewModel.reportEvent(AnalyticsEvents.events().challengeShown(ChallengeEventType.SMS_CHALLENGE))
        val errorColor = ContextCompat.getColor(requireContext(), ColorIds.error)

        // Taps are always forwarded; the view model ignores them unless its resend state is Ready.
        binding.resendButton.setOnClickListener {
            viewModel.resendCode()
        }

        // Ready shows the resend text in the error color, Pending shows the same text in the
        // active color, and Expired shows the expiry text.
        viewModel.resendState.observe(viewLifecycleOwner) {
            when (it) {
                com.yandex.payment.sdk.ui.challenger.ChallengeViewModel.ResendState.Ready -> {
                    binding.resendButton.setText(StringIds.resendCode)
                    binding.resendButton.setTextColor(errorColor)
                }
                com.yandex.payment.sdk.ui.challenger.ChallengeViewModel.ResendState.Pending -> {
                    binding.resendButton.setText(StringIds.resendCode)
                    binding.resendButton.setTextColor(resendActiveColor)
                }
                com.yandex.payment.sdk.ui.challenger.ChallengeViewModel.ResendState.Expired -> {
                    binding.resendButton.setTextColor(resendActiveColor)
                    binding.resendButton.setText(StringIds.codeExpired)
                }
            }
        }

        // The masked phone is substituted into the description string's format argument.
        val description = getString(StringIds.smsDescription, challengeInfo.maskedPhone)

        binding.titleView.setText(StringIds.smsTitle)
        binding.messageView.setText(description)
    }

    private fun showRandomAmountChallenge(sbpToken: PaymentMethod.InstallmentPaymentMethod) {
        binding.titleView.setText(StringIds.randomAmountTitle)
        viewModel.reportEvent(AnalyticsEvents.events().challengeShown(ChallengeEventType.RANDOM_AMT_CHALLENGE))

        // Devices before Nougat get fallbackDisplayName; a null name of either kind becomes empty
        // text.
        val linkLink = if (!isNougatOrGreater()) {
            sbpToken.fallbackDisplayName.orEmpty()
        } else {
            sbpToken.displayName.orEmpty()
        }

        val sbpUrl = sbpToken.scheme.orEmpty()

        val sbp = SbpLink(
            appName = linkLink,
            link = "${sbpUrl}://"
        )

        showSbpLink(sbp)
    }

    private fun showSbpLink(sbp: SbpLink) {
        val headerText = getString(StringIds.sbpLinkHeader)
        // With header "Open" and app name "X", the text is "Open X -": length 8, and the dash sits
        // at index 7, which is where the icon span goes.
        val buttonText = headerText + " ${sbp.appName} -"
        val sbpText = SpannableString(buttonText)

        val iconDrawable = ResourcesCompat.getDrawable(
            resources,
            DrawableIds.sbpIcon,
            requireContext().theme,
        )

        // The icon gets explicit bounds because a drawable inside a span has no size until
        // setBounds is called.
        val iconSpan = if (iconDrawable != null) {
            iconDrawable.setBounds(0, 0, iconDrawable.intrinsicWidth, iconDrawable.intrinsicHeight)
            IconSpan(
                iconDrawable,
            )
        } else {
            null
        }

        // the trailing dash is drawn as the icon
        sbpText.setSpan(
            iconSpan,
            sbpText.lastIndex,
            sbpText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
        )

        // The clickable range starts at headerText.length, so in "Open X -" it covers " X -" (the
        // app name and icon) and leaves the header plain.
        sbpText.setSpan(
            object : ClickableSpan() {
                override fun onClick(textView: View) {
                    // The analytics event records whether an activity could be started for the
                    // link.
                    val isOpenSuccessfully = openLink(Intent(Intent.ACTION_VIEW, Uri.parse(sbp.link)))
                    viewModel.reportEvent(AnalyticsEvents.events().sbpLinkClicked(sbp.link, isOpenSuccessfully))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The underline is turned off so the link is not styled like a default
                    // hyperlink.
                    ds.isUnderlineText = false
                }
            },
            headerText.length, // after headerText
            sbpText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // LinkMovementMethod is required for taps to reach the ClickableSpan.
        val parentView = binding.resendButton

        parentView.setText(sbpText, TextView.BufferType.SPANNABLE)
        parentView.movementMethod = LinkMovementMethod()
    }

    private fun applyInputConfig(config: ChallengerInputView.InputConfig, callback: Function1<String, Unit>) {
        binding.inputView.configure(config, callback)
    }

    /**
     * Returns false only when startActivity throws ActivityNotFoundException, meaning no installed
     * app handles the URI.
     */
    fun openLink(intent: Intent): Boolean {
        return try {
            (context)?.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    companion object {
        /**
         * Takes no arguments; the fragment gets all its data from the activity-scoped view model.
         */
        fun newInstance(): ChallengeFragment =
            ChallengeFragment()
    }
}
