/*
 * Sets up the logout activity's UI by parsing its extras bundle into logout properties once, at
 * construction, then keeping the uid and exposing the user context from them.
 */
package com.yandex.passport.internal.ui.challenge.logout

import android.os.Bundle
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.internal.properties.LogoutProperties
import com.yandex.passport.internal.ui.BaseActivityUi

internal class LogoutActivityUi(
    logoutActivity: LogoutActivity,
    extras: Bundle
) : BaseActivityUi(logoutActivity) {

    private val arguments = LogoutProperties.fromBundle(extras)
    private val uid: PassportUidImpl = arguments.uid

    val accountProperties = arguments.userContext

}
