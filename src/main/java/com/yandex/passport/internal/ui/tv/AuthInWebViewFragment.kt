/*
 * Drives a login in which a WebView activity is opened for a result and the cookie it returns is
 * exchanged for an account. onCreate launches the WebView through resultLauncher.
 * handleActivityResult turns the returned code into either a cookie for the view model's
 * authByCookie or a DomikError posted to errorLiveData. The view observers then finish the host
 * activity with the account, or send errors through handleEventError to a cancel, an error result
 * or a retry dialog. The properties and the cookie live in the fragment arguments, and a spinner
 * view is shown between onStart and onStop.
 */
package com.yandex.passport.internal.ui.tv

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.yandex.passport.R
import com.yandex.passport.api.AuthStep
import com.yandex.passport.api.ActivityResult2 as LoginResult
import com.yandex.passport.api.toActivityResult
import com.yandex.passport.internal.ErrorState
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.account.toPassportUidImpl as toPublicUid
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.properties.AuthByQrProperties
import com.yandex.passport.internal.ui.DialogBuilder
import com.yandex.passport.internal.ui.DomikError
import com.yandex.passport.internal.ui.finishWithActivityResult
import com.yandex.passport.internal.ui.webview.WebViewActivity
import com.yandex.passport.internal.ui.webview.webcases.WebCaseFactory
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType
import com.yandex.passport.legacy.UiUtil

class AuthInWebViewFragment : Fragment() {

    private lateinit var viewModel: AuthInWebViewViewModel
    private lateinit var eventReporter: EventReporter
    /**
     * Copied from properties.isFinishWithoutDialogOnError in onCreate. When true, errors end the
     * activity with result code 5 instead of showing the retry dialog.
     */
    private var returnsResultOnError: Boolean = false
    /**
     * Last cookie returned by the WebView. A retry reuses it instead of reopening the WebView.
     */
    private var cookie: Cookie? = null
    /**
     * Points at either the Lottie view or the progress bar, as chosen in onCreateView, and is null
     * once the view is destroyed.
     */
    private var animationView: View? = null

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment starts. This also lets a result arrive after the fragment is recreated.
     */
    private val resultLauncher = registerForActivityResult(StartActivityForResult()) {
        handleActivityResult(it)
    }

    private fun finishWithCancel() {
        requireActivity().apply {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun returnAccount(account: PassportAccount) {
        requireActivity().finishWithActivityResult(
            LoginResult.Success(
                account.uid.toPublicUid(),
                null, // PassportAccountImpl is no AccountTypeHolder: the result carries no account extras
                AuthStep.QR_ON_TV,
                null
            ).toActivityResult()
        )
    }

    /**
     * Maps the error code to a string resource through the view model's errorMapper. It returns
     * that text in an ErrorState bundle under result code 5, the same code that
     * handleActivityResult passes on from the WebView.
     */
    private fun finishWithError(error: DomikError) {
        val errorType = viewModel.errorMapper.toName(error.errorCode)
        val message = getString(errorType)

        val intent = Intent().apply {
            putExtras(ErrorState.create(message).toBundle())
        }

        requireActivity().apply {
            setResult(5, intent)
            finish()
        }
    }

    /**
     * The synthetic cancel code is checked first, so closing the WebView always just cancels, even
     * when returnsResultOnError is set.
     */
    private fun handleEventError(eventError: DomikError) {
        // Synthetic error code posted when the user closes the WebView
        if (eventError.errorCode == "fake.user.cancelled") {
            finishWithCancel()
            return
        }
        if (returnsResultOnError) {
            finishWithError(eventError)
            return
        }
        showErrorDialog(eventError)
    }

    /**
     * Try again repeats only authByCookie when a cookie was saved; without one it reopens the
     * WebView from the fragment arguments. Both the cancel button and dismissing the dialog finish
     * with RESULT_CANCELED.
     */
    private fun showErrorDialog(error: DomikError) {
        DialogBuilder(requireContext()).run {
            val errorMessage = viewModel.errorMapper.toName(error.errorCode)
            setMessage(errorMessage)
            setPositiveButton(R.string.passport_reg_try_again) { _, _ ->
                cookie?.let {
                    viewModel.authByCookie(null, it)
                } ?: launchWebView(AuthByQrProperties.fromBundle(requireArguments()))
            }
            setNegativeButton(R.string.passport_reg_cancel) { _, _ -> finishWithCancel() }
            setOnCancelListener { finishWithCancel() }
        }.create()
    }

    private fun launchWebView(properties: AuthByQrProperties) {
        resultLauncher.launch(
            WebViewActivity.createIntent(
                environment = properties.environment,
                context = requireContext(),
                theme = properties.theme,
                webCase = WebCaseType.AUTH_ON_TV,
                data = WebCaseFactory.create(
                    properties.showSkipButton,
                    properties.isShowSettingsButton,
                    properties.isFinishWithoutDialogOnError,
                    properties.lottieSpinnerResId,
                    properties.backgroundResId,
                    properties.origin
                )
            )
        )
    }

    /**
     * Maps the WebView's result code. RESULT_OK with extras yields a cookie; RESULT_OK without
     * extras and RESULT_CANCELED become errors on errorLiveData; codes 4 and 5 go straight to the
     * host activity. For example, RESULT_CANCELED posts fake.user.cancelled, the observer hands it
     * to handleEventError, and that calls finishWithCancel.
     */
    private fun handleActivityResult(result: ActivityResult) {
        val data = result.data

        when (result.resultCode) {
            Activity.RESULT_OK -> {
                if (data != null && data.extras != null) {
                    val cookie = com.yandex.passport.internal.entities.Cookie.fromIntent(data)
                    this.cookie = cookie
                    // Saving the cookie into the arguments lets onCreate restore it after
                    // recreation, so a later retry can still reuse it.
                    checkNotNull(arguments).putAll(cookie.toBundle())
                    eventReporter.onCookieReturned()
                    viewModel.authByCookie(null, cookie)
                } else {
                    eventReporter.onErrorResult()
                    viewModel.errorLiveData.setValue(
                        DomikError("unknown error", Exception("no cookie has returned from webview"))
                    )
                }
            }
            Activity.RESULT_CANCELED -> {
                eventReporter.onCancelled()
                viewModel.errorLiveData.setValue(
                    DomikError("fake.user.cancelled")
                )
            }

            4 -> {
                eventReporter.onCancelled()
                requireActivity().setResult(4)
                requireActivity().finish()
            }

            // Passed through only when returnsResultOnError is set; otherwise this result is
            // ignored and the fragment stays open.
            5 -> {
                if (returnsResultOnError) {
                    eventReporter.onErrorResult()
                    requireActivity().setResult(5, data)
                    requireActivity().finish()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner so that events reach the fragment only while its view
        // exists.
        viewModel.authResultLiveData.observe(viewLifecycleOwner) { account ->
            eventReporter.onAccountReturned(account)
            eventReporter.setUid(account.uid)
            returnAccount(account)
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            handleEventError(error)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores a cookie that handleActivityResult stored in the arguments before a recreation.
        cookie = Cookie.fromBundle(requireArguments())
        val properties = AuthByQrProperties.fromBundle(requireArguments())
        returnsResultOnError = properties.isFinishWithoutDialogOnError
        val component = ComponentProvider.getPassportProcessGlobalComponent()

        viewModel = component.authInWebViewViewModel

        eventReporter = component.analyticsEventReporter

        // Launches only on first creation, because after recreation the earlier launch still
        // delivers its result through resultLauncher.
        if (savedInstanceState == null) {
            launchWebView(properties)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both the Lottie view and the progress bar start hidden, and onStart shows whichever one
        // animationView ends up pointing at.
        val view = inflater.inflate(R.layout.passport_fragment_qr_on_tv, container, false)
        val properties = AuthByQrProperties.fromBundle(requireArguments())

        val containerView: FrameLayout = view.findViewById(R.id.container)
        val animView: LottieAnimationView = view.findViewById(R.id.lottie)
        animationView = animView.apply {
            visibility = View.GONE
            properties.lottieSpinnerResId?.let {
                setAnimation(it)
            }
        }

        val progressBar: ProgressBar = view.findViewById<ProgressBar>(R.id.progress).apply {
            visibility = View.GONE
        }

        properties.backgroundResId?.let { containerView.background = ContextCompat.getDrawable(requireContext(), it) }

        // Without a Lottie animation the tinted progress bar is shown instead
        if (properties.lottieSpinnerResId == null) {
            // Repoints animationView so that onStart and onStop toggle the progress bar, while the
            // Lottie view stays GONE.
            animationView = progressBar
            UiUtil.setProgressBarColor(requireContext(), progressBar, R.color.passport_progress_bar)
        }

        return view
    }

    override fun onDestroyView() {
        // Drops the reference to the destroyed view so that it is not held past the view's
        // lifetime.
        animationView = null
        super.onDestroyView()
    }

    override fun onStop() {
        viewModel.authResultLiveData.removeObservers(this)
        viewModel.errorLiveData.removeObservers(this)
        // The Lottie animation is cancelled as well as hidden, so it does not keep running while
        // the fragment is stopped.
        if (animationView is LottieAnimationView) {
            (animationView as LottieAnimationView).clearAnimation()
            (animationView as LottieAnimationView).cancelAnimation()
        }
        animationView?.visibility = View.GONE
        super.onStop()
    }

    /**
     * animationView is either the Lottie view or the progress bar, depending on
     * properties.lottieSpinnerResId.
     */
    override fun onStart() {
        super.onStart()
        if (animationView is LottieAnimationView) {
            (animationView as LottieAnimationView).playAnimation()
        }
        animationView?.visibility = View.VISIBLE
    }

    companion object {

        private val CLASS_NAME = AuthInWebViewFragment::class.java.canonicalName!!

        fun newInstance(properties: AuthByQrProperties) =
            AuthInWebViewFragment().apply {
                // The same arguments bundle later also receives the cookie, so every reader calls
                // fromBundle on it.
                arguments = properties.toBundle()
            }

        /**
         * Tag under which AuthInWebViewActivity places this fragment.
         */
        val tag: String
            get() = CLASS_NAME
    }
}
