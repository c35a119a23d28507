/*
 * A NestedScrollView that is also a LayoutBuilder, delegating every builder member to a
 * SimpleLayoutBuilder that creates FrameLayout.LayoutParams for its children.
 */
package com.yandex.passport.common.ui.view

import android.content.Context
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.core.widget.NestedScrollView
import layouts.LayoutBuilder
import layouts.SimpleLayoutBuilder

@Keep
class NestedScrollViewBuilder @JvmOverloads constructor(context: Context, style: Int = 0, defStyleAttr: Int = 0) :
    NestedScrollView(context, null, defStyleAttr),
    LayoutBuilder<FrameLayout.LayoutParams> by SimpleLayoutBuilder(context, FrameLayout::LayoutParams) {

    override val ctx: Context
        get() = context

    init {
        // Called from init, so it runs for each constructor overload that @JvmOverloads generates.
        attachTo(this)
    }
}
