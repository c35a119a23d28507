package com.yandex.passport.internal.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An account's personal data as the backend keeps it (names, birthday, gender); null where the
 * user gave none. Passed to the host as it is (Parcelable).
 */
@Parcelize
data class PersonProfile(
    val displayName: String?,
    val firstName: String?,
    val lastName: String?,
    val birthday: String?,
    val gender: String?,
) : Parcelable
