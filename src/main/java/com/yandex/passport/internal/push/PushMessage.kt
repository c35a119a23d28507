package com.yandex.passport.internal.push

import android.os.Bundle

/** A push the host received that is not the sign-in service's: its sender and its data. */
internal class PushMessage(val from: String, val data: Bundle)
