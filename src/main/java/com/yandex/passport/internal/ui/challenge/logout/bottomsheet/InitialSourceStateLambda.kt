/*
 * Creates a fresh mutable Compose state set to LogoutTarget.ThisApp, used to initialise the logout
 * sheet's remembered target choice.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object InitialSourceStateLambda : Function0<MutableState<LogoutTarget>>
{
    public override fun invoke(): MutableState<LogoutTarget> {
        return mutableStateOf(LogoutTarget.ThisApp)
    }
}
