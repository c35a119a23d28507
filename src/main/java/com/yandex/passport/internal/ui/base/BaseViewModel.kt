package com.yandex.passport.internal.ui.base

import androidx.lifecycle.ViewModel
import com.yandex.passport.internal.ui.DomikError
import com.yandex.passport.internal.ui.util.ErrorsHolder
import com.yandex.passport.internal.ui.util.NonNullLiveData

/**
 * Base of the SDK's screen view models: the screens and dialogs take their models from the
 * activity's ViewModelProvider, which creates them through this no-argument base.
 */
open class BaseViewModel : ViewModel() {

    /** Whether the screen's request runs; the screen shows its progress from it. */
    val isLoading = NonNullLiveData.wrap(false)

    /** The failures the screen shows or finishes with. */
    val errorLiveData = ErrorsHolder<DomikError>()
}
