/*
 * Holds the account uid and the theme a challenge screen opens with.
 */
package com.yandex.passport.internal.ui.challenge

import com.yandex.passport.api.ThemeType
import com.yandex.passport.common.core.Uid

data class ChallengeData(
    val uid: Uid,
    val theme: ThemeType,
)
