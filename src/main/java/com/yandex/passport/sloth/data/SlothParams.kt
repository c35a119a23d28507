package com.yandex.passport.sloth.data

import com.yandex.passport.common.core.Environment

/**
 * What a Sloth session is started with: the screen to show and the environment it runs against.
 */
data class SlothParams(
    val screen: Screen,
    val environment: Environment,
)
