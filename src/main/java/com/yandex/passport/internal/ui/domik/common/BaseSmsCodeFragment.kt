/*
 * Reads the track from the fragment's arguments and gets its view model through a factory that
 * defers to the subclass's createViewModel. On the first creation only, it reports the screen as
 * opened and asks for the SMS. The view is built in code as a code field, an error line and a next
 * button. Once the view exists, the view model's progress turns the button on and off and its
 * errors fill the error line.
 */
package com.yandex.passport.internal.ui.domik.common

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yandex.passport.R
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.data.models.LoginResult
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.ComponentProvider
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.DomikError
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikActivity
import com.yandex.passport.internal.ui.domik.di.DomikComponent
import java.util.concurrent.Callable

/**
 * Base of the SMS code screens: the track's phone is sent a code when the screen first opens; the
 * typed code is checked by the view model, whose error and progress the screen shows.
 */
abstract class BaseSmsCodeFragment<VM : BaseSmsCodePresenter, T : BaseTrack> : Fragment() {

    protected lateinit var viewModel: VM
    protected lateinit var track: T

    /** The host's graph, whose view models the screens take. */
    protected val domikComponent: DomikComponent get() = (requireActivity() as DomikActivity).domikComponent

    internal abstract fun createViewModel(component: PassportProcessGlobalComponent): VM

    abstract fun getEventScreen(): DomikStatefulReporter.Screen

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no arguments were set; the track is put there by
        // baseNewInstance under KEY_TRACK.
        track = requireArguments().getParcelable<BaseTrack>(KEY_TRACK) as T
        val component = ComponentProvider.getPassportProcessGlobalComponent()
        val factory = object : ViewModelProvider.Factory {
            // The requested class is ignored: whatever class is asked for, the subclass's model is
            // built.
            override fun <M : ViewModel> create(modelClass: Class<M>): M = createViewModel(component) as M
        }
        // The provider keeps the model under the BaseSmsCodePresenter key, so after re-creation
        // the stored instance comes back and the factory is not called again.
        viewModel = ViewModelProvider(this, factory)[BaseSmsCodePresenter::class.java] as VM
        // A saved state means the screen is being restored, so the open report and the SMS request
        // are not repeated.
        if (savedInstanceState == null) {
            component.statefulReporter.reportOpenScreen(getEventScreen())
            viewModel.requestSms(track)
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // With no LoginResult under KEY_RESULT, or a code length of 0, the field has no length
        // cap. A code length of 6 adds LengthFilter(6), which stops input after six digits.
        val codeLength = requireArguments().getParcelable<LoginResult>(KEY_RESULT)?.codeLength ?: 0
        val code = EditText(context).apply {
            id = R.id.passport_sms_code
            hint = getString(R.string.passport_sms_code_hint)
            inputType = InputType.TYPE_CLASS_NUMBER
            if (codeLength > 0) filters = arrayOf(InputFilter.LengthFilter(codeLength))
        }
        val error = TextView(context).apply { id = R.id.passport_sms_error }
        val next = Button(context).apply {
            id = R.id.passport_sms_next
            setText(R.string.passport_sms_next)
            // The code is read from the field at click time and submitted with the same track.
            setOnClickListener { viewModel.submitCode(track, code.text.toString()) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(code)
            addView(error)
            addView(next)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val error = view.findViewById<TextView>(R.id.passport_sms_error)
        val next = view.findViewById<Button>(R.id.passport_sms_next)
        // Only a true value disables the button; a null (no value posted yet) or false leaves it
        // enabled.
        viewModel.loading.observe(viewLifecycleOwner) { next.isEnabled = it != true }
        // An invalid-code error gets its own message; any other code is shown as the name
        // errorMapper gives it.
        val show = { e: DomikError -> error.setText(if (e.errorCode == BackendError.CODE_INVALID.code) R.string.passport_sms_code_invalid else viewModel.errorMapper.toName(e.errorCode)) }
        viewModel.error.observe(viewLifecycleOwner, show)
        // errorsHolder is open and may be overridden; by default it is the same holder as error.
        viewModel.errorsHolder.observe(viewLifecycleOwner, show)
    }

    companion object {
        private const val KEY_TRACK = "track"
        private const val KEY_RESULT = "phone_confirmation_result"

        /** A new screen of [creator] for [track]. */
        fun <F : BaseSmsCodeFragment<*, *>> baseNewInstance(track: BaseTrack, creator: Callable<F>): F =
            creator.call().apply { arguments = Bundle().apply { putParcelable(KEY_TRACK, track) } }
    }
}
