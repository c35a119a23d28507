package com.yandex.passport.internal.ui

import android.app.Activity

/** Base of a screen's ui part, built for the activity that shows it. */
internal abstract class BaseActivityUi(@Suppress("UNUSED_PARAMETER") activity: Activity)
