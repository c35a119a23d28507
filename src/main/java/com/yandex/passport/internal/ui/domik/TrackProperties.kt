package com.yandex.passport.internal.ui.domik

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a sign-in track's backend calls carry: the track's id and the phone it was opened on. */
@Parcelize
data class TrackProperties(val trackId: String, val phoneNumber: String?) : Parcelable
