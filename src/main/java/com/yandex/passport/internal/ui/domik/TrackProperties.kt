package com.yandex.passport.internal.ui.domik

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a sign-in track's backend calls carry: the track's id and the phone it was opened on, and
 * whether its registration upgrades the phone-only account of the login properties.
 */
@Parcelize
data class TrackProperties(val trackId: String, val phoneNumber: String?, val isPhonishUpgrade: Boolean = false) : Parcelable
