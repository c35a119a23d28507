package com.yandex.passport.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The name of one partition an account belongs to; see [Partitions].
 */
@Parcelize
public data class Uid(public val value: String) : Parcelable {

    public companion object {
        public val primary: Uid = Uid("primary")
        public val secondary: Uid = Uid("secondary")
    }
}
