package com.yandex.passport.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the backend answered when it sent a phone its code: how many digits the code has. */
@Parcelize
data class LoginResult(val codeLength: Int) : Parcelable
