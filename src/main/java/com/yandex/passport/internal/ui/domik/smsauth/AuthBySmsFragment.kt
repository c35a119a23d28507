/*
 * Builds the SMS code screen for signing in with an existing account. The companion builds the
 * fragment through the shared base factory with an AuthTrack, then stores the login result under
 * the same argument key the registration screen uses, while the overrides supply the view model
 * and the analytics screen.
 */
package com.yandex.passport.internal.ui.domik.smsauth

import com.yandex.passport.data.models.LoginResult
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.common.BaseSmsCodeFragment

import java.util.concurrent.Callable

class AuthBySmsFragment : BaseSmsCodeFragment<AuthBySmsViewModel, AuthTrack>() {
    // The view model comes from the fragment's own DI component, not from the passed one.
    override fun createViewModel(component: PassportProcessGlobalComponent): AuthBySmsViewModel {
        return domikComponent.newAuthBySmsViewModel()
    }

    override fun getEventScreen(): DomikStatefulReporter.Screen {
        return DomikStatefulReporter.Screen.AUTH_BY_SMS_CODE
    }

    companion object {
        /**
         * Resolved once; a top-level class always has a canonical name, so the assertion does not
         * fail.
         */
        private val className: String = AuthBySmsFragment::class.java.canonicalName!!
        fun getTag(): String {
            return className
        }

        fun newInstance(authTrack: AuthTrack, result: LoginResult): AuthBySmsFragment {
            return baseNewInstance<AuthBySmsFragment>(
                authTrack,
                Callable { AuthBySmsFragment() }).apply {
                // Runs after the base factory has set up arguments; a null Bundle here would
                // throw.
                this.arguments!!.putParcelable("phone_confirmation_result", result)
            }
        }
    }
}
