package com.yandex.passport.internal

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

/**
 * A screen's failure as it travels in a result's extras (result code 5): the [message] shown for it.
 */
@Parcelize
internal data class ErrorState(val message: String) : Parcelable {

    fun toBundle(): Bundle = bundleOf(KEY to this)

    companion object {
        private const val KEY = "passport-error-state"

        fun create(message: String) = ErrorState(message)
    }
}
