package com.yandex.passport.internal.ui.domik

import androidx.lifecycle.ViewModel
import com.yandex.passport.internal.ui.base.ScreenItem
import com.yandex.passport.internal.ui.util.ErrorsHolder

/** The sign-in host's shared model: the screens its navigator asks it to show. */
class CommonViewModel : ViewModel() {
    val showFragmentEvent = ErrorsHolder<ScreenItem>()
}
