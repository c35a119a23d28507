/*
 * Starts phone-number registration off the main thread and turns the use case's callbacks into
 * screen actions. Progress and errors go to the base view model, while success reports analytics
 * and opens the next dialog. A single listener is shared by every registration request.
 */
package com.yandex.passport.internal.ui.domik.phone_number

import androidx.lifecycle.viewModelScope
import com.yandex.passport.data.models.LoginResult
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.RegistrationEvent
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.reporters.AccountEventReporter
import com.yandex.passport.internal.ui.DomikError
import com.yandex.passport.internal.ui.domik.DomikScreenNavigator
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.usecase.ui.StartRegistrationUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PhoneNumberRegViewModel(
    private val regRouter: DomikScreenNavigator,
    private val statefullReporter: DomikStatefulReporter,
    private val startRegistrationUseCase: StartRegistrationUseCase,
    private val phonishReporter: AccountEventReporter,
    private val loginProperties: LoginProperties,
) : BaseDomikViewModel() {

   /**
    * One listener instance serves every registerPhone call, so overlapping requests report through
    * the same callbacks.
    */
   private  val listener : StartRegistrationUseCase.StartRegistrationListener =
        object : StartRegistrationUseCase.StartRegistrationListener {
            override fun onProgress(loading: Boolean) {
                this@PhoneNumberRegViewModel.showProgress(loading)
            }

            override fun onError(error: DomikError) {
                this@PhoneNumberRegViewModel.showError(error)
            }

            override fun onSuccess(regTrack: RegTrack, result: LoginResult) {
                // Report the phonish account's uid before continuing the flow
                if (regTrack.properties.isPhonishUpgrade) {
                    // With no stored phonish uid, the removal report is skipped but the flow still
                    // goes on to the SMS step.
                    loginProperties.getPhonishUid()?.let {
                        phonishReporter.reportAccountRemoved(PassportUidMapper.convertToCoreUid(it))
                    }
                }
                // The smsSent event is reported before navigation, so it is logged even if showing
                // the dialog fails.
                statefullReporter.reportEvent(RegistrationEvent.smsSent)
                regRouter.showDialog(regTrack, result, true)
            }
        }

   /**
    * The coroutine lives in viewModelScope, so clearing the view model cancels a request still in
    * progress.
    */
   fun registerPhone(regTrack: RegTrack, phone: String) {
        viewModelScope.launch(Dispatchers.IO) {
            startRegistrationUseCase.execute(StartRegistrationUseCase.StartRegistrationParams(regTrack, phone, listener))
        }
    }
}
