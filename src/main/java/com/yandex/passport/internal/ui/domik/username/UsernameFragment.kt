package com.yandex.passport.internal.ui.domik.username

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.ui.domik.RegTrack

/**
 * The registration's username screen, as DomikScreenNavigator names it: a registration track and
 * the account it goes on for. No file shows its content, so it carries only its arguments.
 */
class UsernameFragment : Fragment() {
    companion object {
        val fragmentTag: String = UsernameFragment::class.java.canonicalName!!

        fun newInstance(regTrack: RegTrack, account: PassportAccount) =
            UsernameFragment().apply { arguments = bundleOf("track" to regTrack, "account" to account) }
    }
}
