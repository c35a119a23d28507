package com.yandex.passport.internal.ui.bouncer.roundabout

import units.DpConverter

/** The account list sheet's sizes. */
internal object Dimens {

    /** On a wide screen the sheet keeps to this width (the bottom sheets' usual 640dp). */
    fun maxWidth(): Int = DpConverter.toPx(640)
}
