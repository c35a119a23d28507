package com.yandex.passport.internal.properties

import android.os.Bundle
import androidx.core.os.bundleOf
import com.yandex.passport.api.UserFlags

/** The host's flags have no parcel form: they travel in the properties as a bundle of their values. */
object UserFlagsMapper {

    fun from(flags: UserFlags): Bundle = bundleOf(
        "skip-allowed" to flags.isSkipAllowed,
        "back-allowed" to flags.isBackAllowed,
        "close-allowed" to flags.isCloseAllowed,
        "promo-shown" to flags.isPromoShown,
        "experiment-on" to flags.isExperimentOn,
        "label" to flags.label,
    )
}
