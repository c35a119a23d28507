/*
 * Builds screen items for the sign-in flow and posts them to the shared CommonViewModel's
 * showFragmentEvent, whose observer shows them. Each public method pairs one private builder with
 * a single setValue call. The fragment is not created at that point; the item carries a factory
 * that is invoked only when it is consumed.
 */
package com.yandex.passport.internal.ui.domik

import com.yandex.passport.data.models.LoginResult
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.ui.base.ScreenItem
import com.yandex.passport.internal.ui.domik.sms.SmsFragment
import com.yandex.passport.internal.ui.domik.username.UsernameFragment

internal class DomikScreenNavigator(
    private val commonViewModel: CommonViewModel,
) {
    fun showDialog(regTrack: RegTrack, result: LoginResult, visibleOnly: Boolean) {
        val createDialogItem = createDialog(regTrack, result, visibleOnly)
        commonViewModel.showFragmentEvent.setValue(createDialogItem)
    }

    fun showUsernameScreen(regTrack: RegTrack, visibleOnly: Boolean, account: PassportAccount) {
        val item = createUsernameItem(
            regTrack = regTrack,
            visibleOnly = visibleOnly,
            account = account
        )
        commonViewModel.showFragmentEvent.setValue(item)
    }

    /**
     * Marked as DIALOG so the SMS screen is shown as a dialog. The username item leaves type at
     * its default.
     */
    private fun createDialog(regTrack: RegTrack, result: LoginResult, visibleOnly: Boolean) =
        ScreenItem(
            factory = { SmsFragment.newInstance(regTrack, result) },
            tag = SmsFragment.getTag(),
            visibleOnly = visibleOnly,
            type = ScreenItem.Type.DIALOG,
        )

    /**
     * The tag comes from UsernameFragment, so an observer can match the item to an existing
     * fragment by that tag.
     */
    private fun createUsernameItem(regTrack: RegTrack, visibleOnly: Boolean, account: PassportAccount) =
        ScreenItem(
            factory = { UsernameFragment.newInstance(regTrack, account) },
            tag = UsernameFragment.fragmentTag,
            visibleOnly = visibleOnly,
        )
}
