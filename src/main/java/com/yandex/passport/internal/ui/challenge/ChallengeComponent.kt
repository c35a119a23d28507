package com.yandex.passport.internal.ui.challenge

import android.view.View
import com.yandex.passport.internal.ui.common.web.WebSlab
import slab.ScreenContainer

/** The views of a challenge screen: its container, the loader and the challenge's web page. */
internal interface ChallengeComponent {
    val ui: ScreenContainer
    val loader: View
    val webSlab: WebSlab
}
