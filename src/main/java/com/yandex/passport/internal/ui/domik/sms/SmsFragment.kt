/*
 * Builds the SMS code entry screen for a registration track. The companion makes the fragment
 * through the shared base factory, then adds the login result to its arguments, while the
 * overrides supply the view model and the analytics screen.
 */
package com.yandex.passport.internal.ui.domik.sms

import com.yandex.passport.data.models.LoginResult
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.common.BaseSmsCodeFragment

import java.util.concurrent.Callable

class SmsFragment : BaseSmsCodeFragment<SmsViewModel, RegTrack>() {
    // The view model comes from the fragment's own DI component, not from the passed one.
    override fun createViewModel(component: PassportProcessGlobalComponent): SmsViewModel {
        return domikComponent.newSmsViewModel()
    }

    override fun getEventScreen(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.SMS_CODE_ENTRY
    }

    companion object {
        /**
         * Computed once per class load; the non-null assertion holds because a named top-level
         * class has a canonical name.
         */
        private val className: String = SmsFragment::class.java.canonicalName!!
        fun getTag(): String {
            return className
        }

        fun newInstance(regTrack: RegTrack, result: LoginResult): SmsFragment {
            return baseNewInstance<SmsFragment>(
                regTrack,
                Callable { SmsFragment() }).apply {
                // Throws if the base factory left arguments null; the key must match what the
                // reading side expects.
                arguments!!.putParcelable("phone_confirmation_result", result)
            }
        }
    }
}
