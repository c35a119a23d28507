/*
 * A bottom sheet that shows one slot view filling the whole sheet. The slot view is made once
 * during construction and wrapped in a SlotSlab. createView then places that same view inside a
 * new sheet view.
 */
package com.yandex.passport.internal.ui.bouncer

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.lightside.slab.SlotView
import dsl.ContextFactory
import dsl.LayoutHost
import ui.BaseBottomSheet
import ui.ViewScope
import app.slab.SlotSlab
import widget.SheetView

internal class BouncerSlothView(activity: BouncerActivity) : BaseBottomSheet<FrameLayout>(activity) {

    val slotWrapper: SlotSlab

    init {
        SlotView(ContextFactory.create(ctx, 0), null, 0, 0).also {
            (this as? LayoutHost)?.attach(it)
            // createView reads this wrapper to get the view it puts in the sheet.
            slotWrapper = SlotSlab(it)
        }
    }

    override fun ViewScope.createView(): FrameLayout =
        SheetView(ContextFactory.create(ctx, 0), 0, 0).also { wrapper ->
            (this as? LayoutHost)?.attach(wrapper)
            val slotView = slotWrapper.getView()
            // Always hands back the already created slot view
            val viewFactory: (Context, Int, Int) -> View = { _, _, _ -> slotView }
            val child = viewFactory(ContextFactory.create(wrapper.ctx, 0), 0, 0)
            wrapper.attach(child)
            // In Android layout params -1 means match parent, so the slot view fills the sheet in
            // both directions.
            child.layoutParams = wrapper.createLayoutParams(-1, -1)
        }
}
