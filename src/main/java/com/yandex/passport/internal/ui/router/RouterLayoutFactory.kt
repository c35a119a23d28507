package com.yandex.passport.internal.ui.router

import android.content.Context
import android.widget.FrameLayout
import dsl.ContextFactory
import dsl.LayoutHost
import dsl.ViewHelper
import ui.BaseBottomSheet
import ui.ViewScope
import widgets.FrameContainer

internal class RouterLayoutFactory(context: Context) : BaseBottomSheet(context) {
    override fun createView(scope: ViewScope): FrameLayout {
        val ctx = scope.ctx
        return with(FrameContainer(ContextFactory.create(ctx, 0), 0, 0)) {
            (scope as? LayoutHost)?.attachView(this)
            ViewHelper.setBackgroundColor(this, 0)
            this
        }
    }
}
