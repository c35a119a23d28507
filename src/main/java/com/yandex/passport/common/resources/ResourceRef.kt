package com.yandex.passport.common.resources

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A reference to an Android resource by its id, passed in Bundles.
 */
@Parcelize
data class ResourceRef(val resId: Int) : Parcelable
