/*
 * Parcelable pair of an environment and a number; construction throws IllegalArgumentException
 * when value is zero or negative.
 */
package com.yandex.passport.common.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Uid(
    val environment: Environment,
    val value: Long,
) : Parcelable {
    init {
        require(value > 0) { "uid value must be a positive number" }
    }
}
