package com.yandex.passport.internal.ui.challenge

import E7.t_2
import android.app.Activity

/**
 * Binds to the given activity; all behaviour comes from the base class.
 */
internal class ChallengeDialog(
    activity: Activity
): t_2(activity)
