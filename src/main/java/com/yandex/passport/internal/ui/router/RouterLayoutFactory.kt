/*
 * Supplies the bottom sheet's content as an empty FrameContainer and hands it to the enclosing
 * scope for attachment when that scope is a LayoutHost.
 */
package com.yandex.passport.internal.ui.router

import android.content.Context
import android.widget.FrameLayout
import dsl.ContextFactory
import dsl.LayoutHost
import dsl.ViewHelper
import ui.BaseBottomSheet
import ui.ViewScope
import widgets.FrameContainer

internal class RouterLayoutFactory(context: Context) : BaseBottomSheet<FrameLayout>(context) {
    override fun ViewScope.createView(): FrameLayout {
        val scope = this
        return with(FrameContainer(ContextFactory.create(ctx, 0), 0, 0)) {
            (scope as? LayoutHost)?.attachView(this)
            ViewHelper.setBackgroundColor(this, 0)
            // Returns the configured container as the sheet's root view.
            this
        }
    }
}
