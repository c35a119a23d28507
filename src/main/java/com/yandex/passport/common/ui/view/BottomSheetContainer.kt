package com.yandex.passport.common.ui.view

import android.content.Context
import android.view.View
import androidx.core.widget.NestedScrollView
import dsl.LayoutHost

/** A bottom sheet's scrolling frame: its content scrolls when taller than the sheet may be. */
class BottomSheetContainer(context: Context, defStyleAttr: Int, @Suppress("UNUSED_PARAMETER") defStyleRes: Int) :
    NestedScrollView(context, null, defStyleAttr), LayoutHost {

    val ctx: Context get() = context

    override fun addChild(view: View) = addView(view)
}
