package com.yandex.plus.pay.ui.core.api.common

import android.content.Context
import app.strings.EventDispatcher

/**
 * The pay UI's texts by string id, already picked for the SDK's brand (see resolver.StringsResolver).
 */
interface PlusPayStrings {

    operator fun get(resId: Int): String

    fun getString(resId: Int, vararg args: Any?): String

    companion object {
        /** Texts read at call time through the pay UI's strings provider (app.strings.ContextStringProvider). */
        fun create(context: Context, stringsProvider: EventDispatcher): PlusPayStrings = object : PlusPayStrings {
            override fun get(resId: Int) = stringsProvider.getString(context, resId)
            override fun getString(resId: Int, vararg args: Any?) =
                stringsProvider.format(context, resId, *args.map { it ?: "null" }.toTypedArray())
        }
    }
}
