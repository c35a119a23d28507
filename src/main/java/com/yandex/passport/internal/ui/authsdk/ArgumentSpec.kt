package com.yandex.passport.internal.ui.authsdk

import android.app.Activity
import com.yandex.passport.internal.properties.ProgressProperties

/** What the auth SDK screen's graph is built with: the screen and the look of its progress. */
class ArgumentSpec(val activity: Activity, val properties: ProgressProperties)
