/*
 * A FrameLayout that, when constructed, passes itself and LoadingIds.silentLoading to
 * initLoadingView and has no other behaviour.
 */
package com.yandex.plus.pay.ui.core.internal.selrelia.ui.silent

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import loadingres.LoadingIds
import viewhelpers.initLoadingView

internal class NorleRelLoadingView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    init {
        initLoadingView(this, LoadingIds.silentLoading)
    }
}
