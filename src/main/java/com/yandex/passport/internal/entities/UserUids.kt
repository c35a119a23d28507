package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.api.Partitions
import com.yandex.passport.api.Uid
import kotlinx.parcelize.Parcelize

/**
 * The partitions of one account, in the order the backend lists them.
 */
@Parcelize
data class UserUids(val uids: List<Uid>) : Partitions, Parcelable {

    override fun contains(value: String): Boolean = uids.any { it.value == value }

    override fun iterator(): Iterator<Uid> = uids.iterator()

    companion object {
        /** An account that lists no partitions. */
        fun empty(): UserUids = UserUids(emptyList())
    }
}
