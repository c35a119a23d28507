package com.yandex.plus.pay.ui.core.api.common

/** The pay screens' texts by their string resource ids. */
interface PlusPayStrings {
    fun get(resId: Int): String

    fun getString(resId: Int, vararg args: Any?): String
}
