package com.yandex.passport.internal.ui.base

import androidx.lifecycle.ViewModel

/**
 * Base of the SDK's screen view models: the screens and dialogs take their models from the
 * activity's ViewModelProvider, which creates them through this no-argument base.
 */
open class BaseViewModel : ViewModel()
