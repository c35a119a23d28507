package com.yandex.passport.internal.report

import android.net.Uri

/** The url percent-encoded whole, so it can sit inside a report value without breaking it. */
internal fun String.encodeUrl(): String = Uri.encode(this)
