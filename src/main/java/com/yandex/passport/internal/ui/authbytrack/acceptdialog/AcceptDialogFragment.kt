/*
 * Shows a dialog asking the user to confirm signing into an account whose display name arrives in
 * the fragment arguments set by newInstance. Each choice is reported to an AcceptDialogViewModel
 * scoped to the hosting activity, so whoever observes that shared instance learns the result.
 * Accept calls accept, while the cancel button and cancelling the dialog both call decline.
 */
package com.yandex.passport.internal.ui.authbytrack.acceptdialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.yandex.passport.R
import com.yandex.passport.internal.ui.base.BaseDialogFragment

/**
 * Диалог с подтверждением выполнения авторизации по QR коду.
 */
internal class AcceptDialogFragment : BaseDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.passport_dialog_accept_auth, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was created without arguments, so it must be built through
        // newInstance.
        val arguments = this.arguments!!
        val displayName = arguments.getString(DISPLAY_NAME_ARGUMENT)
        val acceptButton = view.findViewById<Button>(R.id.button_accept)
        val cancelButton = view.findViewById<Button>(R.id.button_cancel)
        val qrPrimaryText = view.findViewById<TextView>(R.id.qr_primary_text)
        acceptButton.setOnClickListener { onAcceptClicked(it) }
        cancelButton.setOnClickListener { onCancelClicked(it) }
        qrPrimaryText.text = getString(R.string.passport_enter_into_account, displayName)
    }

    private fun onAcceptClicked(view: View) {
        val vm = ViewModelProvider(requireActivity()).get(AcceptDialogViewModel::class.java)
        vm.accept()
        // Calling dismiss does not trigger onCancel, so a button press reports its choice exactly
        // once.
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        val vm = ViewModelProvider(requireActivity()).get(AcceptDialogViewModel::class.java)
        vm.decline()
        dismiss()
    }

    /**
     * Back press or other cancellation counts as a decline, so the view model always receives an
     * answer.
     */
    override fun onCancel(dialog: DialogInterface) {
        val vm = ViewModelProvider(requireActivity()).get(AcceptDialogViewModel::class.java)
        vm.decline()
        super.onCancel(dialog)
    }

    companion object {
        /**
         * Exposed as a static field so Java callers can use it, for example as a fragment tag.
         */
        @JvmStatic
        val className: String = AcceptDialogFragment::class.java.canonicalName!!
        private const val DISPLAY_NAME_ARGUMENT = "display_name"

        fun newInstance(displayName: String): AcceptDialogFragment {
            val arguments = Bundle()
            arguments.putString(DISPLAY_NAME_ARGUMENT, displayName)
            val fragment = AcceptDialogFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
