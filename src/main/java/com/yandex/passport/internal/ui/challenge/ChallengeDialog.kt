/*
 * A bottom sheet dialog tied to the given activity, adding nothing of its own.
 */
package com.yandex.passport.internal.ui.challenge

import android.app.Activity
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ChallengeDialog(
    activity: Activity
): BottomSheetDialog(activity)
