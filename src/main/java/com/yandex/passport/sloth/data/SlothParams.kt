package com.yandex.passport.sloth.data

import com.yandex.passport.common.core.Environment
import com.yandex.passport.sloth.SlothSettings

/**
 * What a Sloth session is started with: the screen to show, the environment it runs against and
 * its settings.
 */
data class SlothParams(
    val screen: Screen,
    val environment: Environment,
    private val settings: SlothSettings = SlothSettings(),
) {
    fun settings(): SlothSettings = settings
}
