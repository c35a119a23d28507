/*
 * Builds a bottom sheet whose root is a coordinator layout holding one background container that
 * wraps the slot slab's view. The constructor creates the slab, the sheet behavior and the
 * container, and createView later reads the container and behavior, so it needs init to have run
 * first. The root's insets listener pads the layout by the top status-bar or cutout inset and
 * passes the rest down.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnAttach
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lightside.slab.SlotView
import com.yandex.passport.R
import com.yandex.passport.common.ui.view.BottomSheetContainer
import coordinator.CoordinatorParams
import coordinator.SlabCoordinatorLayout
import dsl.BackgroundSetter
import dsl.ContextFactory
import dsl.LayoutBuilder
import dsl.LayoutHost
import app.slab.SlotSlab
import ui.BaseBottomSheet
import ui.ViewScope

internal class RoundaboutBottomSheetView(activity: Activity) : BaseBottomSheet<CoordinatorLayout>(activity) {

    val slab: SlotSlab
    val behavior: BottomSheetBehavior<View>
    private val contentView: NestedScrollView

    init {
        // Checked once and reused, so views are added to this host only when the sheet itself is a
        // LayoutHost.
        val isLayoutHost = (this as Any) is LayoutHost
        val slotView = SlotView(ContextFactory.wrap(ctx, 0), null, 0, 0)
        if (isLayoutHost) {
            (this as LayoutHost).addChild(slotView)
        }
        slab = SlotSlab(slotView)
        // The sheet starts with zero peek height, can be hidden, and its width is capped by
        // Dimens.maxWidth().
        behavior = BottomSheetBehavior<View>(activity, null).apply {
            skipCollapsed = false
            peekHeight = 0
            state = 4
            isHideable = true
            maxWidth = Dimens.maxWidth()
        }
        val container = BottomSheetContainer(ContextFactory.wrap(ctx, 0), 0, 0)
        if (isLayoutHost) {
            (this as LayoutHost).addChild(container)
        }
        BackgroundSetter.setBackgroundResource(container, R.drawable.passport_roundabout_bottomsheet_background)
        val slabView = slab.view
        // The factory ignores its context and size arguments and returns the existing slab view,
        // so no new view is built.
        val slabViewFactory: (Context, Int, Int) -> View = { _, _, _ -> slabView }
        val child = slabViewFactory(ContextFactory.wrap(container.ctx, 0), 0, 0)
        container.addChild(child)
        // Keeps any layout params the slab view already has; otherwise it fills the container's
        // width and wraps its height.
        child.layoutParams = child.layoutParams
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Requests a new insets pass once the container is attached, so the insets handling runs
        // with it in the tree.
        container.doOnAttach { ViewCompat.requestApplyInsets(container) }
        contentView = container
    }

    private fun handleInsets(
        layout: CoordinatorLayout,
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val typeMask = WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout()
        val sys = insets.getInsets(typeMask)
        // The value is the screen height minus the top status bar or cutout inset, for example
        // 2400 - 80 = 2320.
        // (Material 1.4 has no max height setter: the layout's top padding keeps the sheet below them.)
        layout.setPadding(0, sys.top, 0, 0)
        // Zeroes the status-bar and cutout insets before passing them on, because the padding
        // already covers them; with a top inset of 80 the layout gets 80 px of top padding and
        // children see 0 for those types.
        return WindowInsetsCompat.Builder(insets)
            .setInsets(typeMask, Insets.of(0, 0, 0, 0))
            .build()
    }

    override fun CoordinatorLayout.initRoot() {
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets -> handleInsets(this, view, insets) }
    }

    override fun ViewScope.createView(): CoordinatorLayout {
        val layout = SlabCoordinatorLayout(ContextFactory.wrap(ctx, 0), 0, 0)
        if (this is LayoutHost) {
            addChild(layout)
        }
        layout.attachContent(contentView) {
            val builder: LayoutBuilder = layout
            val params = builder.createLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            // The params are used as CoordinatorLayout params so a behavior and gravity can be
            // set, and the sizes given above are then overridden.
            val coordinatorParams = params as CoordinatorLayout.LayoutParams
            coordinatorParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            coordinatorParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Attaching the behavior here makes the container act as the bottom sheet inside the
            // coordinator.
            coordinatorParams.setBehavior(behavior)
            coordinatorParams.gravity = 1
            CoordinatorParams.applyHorizontalMargin(
                coordinatorParams,
                resources.getDimensionPixelOffset(R.dimen.passport_bottom_sheet_margin_horizontal),
            )
            layoutParams = params
        }
        return layout
    }
}
