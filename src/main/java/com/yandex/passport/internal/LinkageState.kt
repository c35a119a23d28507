package com.yandex.passport.internal

import android.os.Parcelable
import com.yandex.passport.internal.network.response.LinkageStatus
import kotlinx.parcelize.Parcelize

/**
 * Whether two accounts are linked, may be linked or may not ([status]), and the [uids] the
 * backend counts in that link.
 */
@Parcelize
data class LinkageState(val status: LinkageStatus, val uids: List<Long>) : Parcelable {
    companion object {
        fun create(status: LinkageStatus, uids: List<Long>) = LinkageState(status, uids)
    }
}
