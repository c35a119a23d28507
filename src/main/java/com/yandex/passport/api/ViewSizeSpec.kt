/*
 * Describes how large a view should be. toSize turns each choice into a width and height pair, and
 * MatchParent and WrapContent use the ViewGroup.LayoutParams constants for both sides.
 */
package com.yandex.passport.api

import android.os.Parcelable
import android.view.ViewGroup
import display.displayMetrics
import kotlinx.parcelize.Parcelize

sealed interface ViewSizeSpec : Parcelable {

    fun toSize(): Size

    @Parcelize
    object MatchParent : ViewSizeSpec {
        override fun toSize(): Size {
            return Size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    @Parcelize
    object WrapContent : ViewSizeSpec {
        override fun toSize(): Size {
            return Size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    @Parcelize
    data class Custom(val widthPx: Int, val heightPx: Int) : ViewSizeSpec {
        override fun toSize(): Size {
            return Size(widthPx, heightPx)
        }
    }

    @Parcelize
    object DefaultSize : ViewSizeSpec {
        /**
         * Multiplies by the display density and truncates toward zero, so density 2.625 gives
         * 131.25 and a 131px square.
         */
        override fun toSize(): Size {
            // 50dp square
            val size =
                (50f * displayMetrics().density).toInt()
            return Size(size, size)
        }
    }

    data class Size(
        val width: Int,
        val height: Int,
    )
}
