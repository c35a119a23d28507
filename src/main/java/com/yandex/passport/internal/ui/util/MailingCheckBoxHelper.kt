/*
 * Shows the mailing checkbox only while the unsubscribe mailing status is NOT_SHOWED; for any
 * other status, core-ktx isVisible hides it as gone.
 */
package com.yandex.passport.internal.ui.util

import android.widget.CheckBox
import androidx.core.view.isVisible
import com.yandex.passport.internal.ui.domik.UnsubscribeMailingStatus

object MailingCheckBoxHelper {

    fun updateVisibility(checkBox: CheckBox, unsubscribeMailingStatus: UnsubscribeMailingStatus) {
        checkBox.isVisible = unsubscribeMailingStatus == UnsubscribeMailingStatus.NOT_SHOWED
    }
}
